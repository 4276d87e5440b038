/*
 * Lists runtime error kinds, each tied to a short code string; toString returns that code, and
 * @JsonValue makes Jackson write it instead of the constant name.
 */
package ru.lorvimex.tds.sdk.core;

import com.fasterxml.jackson.annotation.JsonValue;

public enum RuntimeErrorCode {

    MARKET_OR_REGIONAL_RESTRICTION("RE01"),
    PARAM_NOT_SUPPORTED("RE02"),
    PERMISSION_REQUIRED("RE03"),
    VALUE_IS_BLANK("RE04");

    public final String code;

    RuntimeErrorCode(final String code) {
        this.code = code;
    }

    @JsonValue
    @Override
    public String toString() {
        return code;
    }
}
