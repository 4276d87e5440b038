/*
 * Marks which component raised an error; the only constant, SDK, serializes as "C", which is the
 * default errorComponent of ErrorResponse.
 */
package ru.lorvimex.tds.sdk.messages;

import com.fasterxml.jackson.annotation.JsonValue;

public enum ErrorComponent {

    SDK("C");

    public final String value;

    ErrorComponent(final String value) {
        this.value = value;
    }

    @JsonValue
    @Override
    public String toString() {
        return value;
    }
}
