/*
 * Unchecked exception built from either a message or a wrapped cause, so callers need not declare
 * it.
 */
package ru.lorvimex.tds.sdk.core;

public class SdkException extends RuntimeException {

    public SdkException(String message) {
        super(message);
    }

    public SdkException(Throwable cause) {
        super(cause);
    }
}
