/*
 * Runtime-retained parameter annotation whose only element is an encoded flag, false when the use
 * site omits it.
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
public @interface d {
    boolean encoded() default false;
}
