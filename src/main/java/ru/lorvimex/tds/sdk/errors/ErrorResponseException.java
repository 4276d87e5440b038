package ru.lorvimex.tds.sdk.errors;

/**
 * The ACS answered with an Error message; the message is its errorDescription.
 */
public class ErrorResponseException extends Exception {

    public final String errorCode;

    public final String errorDetail;

    /**
     * Argument order differs from field order: description first, then code and detail.
     */
    public ErrorResponseException(String errorDescription, String errorCode, String errorDetail) {
        super(errorDescription);
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
    }
}
