/*
 * Parameter annotation kept at runtime, with a required string value and an optional encoded flag
 * that is false by default.
 */
package r0.n0;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface q {
    boolean encoded() default false;

    String value();
}
