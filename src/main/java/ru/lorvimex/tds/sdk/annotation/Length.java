/*
 * Runtime-retained field annotation giving an inclusive string length range, enforced reflectively
 * by SdkUtils.checkLengths.
 */
package ru.lorvimex.tds.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Length {
    int min() default 0;
    int max() default Integer.MAX_VALUE;
}
