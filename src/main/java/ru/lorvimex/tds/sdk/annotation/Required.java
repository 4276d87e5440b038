/*
 * Runtime-retained field marker; SdkUtils.checkRequiredFields rejects a String field carrying it
 * when the value is null or empty.
 */
package ru.lorvimex.tds.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Required {
}
