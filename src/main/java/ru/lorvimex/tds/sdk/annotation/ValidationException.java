package ru.lorvimex.tds.sdk.annotation;

/**
 * Unchecked; field names the field that failed, or is null when no single field is meant.
 */
public class ValidationException extends RuntimeException {

    public final String field;

    public ValidationException(String message) {
        // Delegates with a null field, meaning no single field is named.
        this(message, null);
    }

    public ValidationException(String message, String field) {
        super(message);
        this.field = field;
    }
}
