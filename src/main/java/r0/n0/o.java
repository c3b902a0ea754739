/*
 * Runtime-retained parameter annotation whose single element is an encoding string, binary unless
 * the use site names another.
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
public @interface o {
    String encoding() default "binary";
}
