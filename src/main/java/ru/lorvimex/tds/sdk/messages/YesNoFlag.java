/*
 * General yes or no flag whose constants serialize as "Y" and "N" through @JsonValue.
 */
package ru.lorvimex.tds.sdk.messages;

import com.fasterxml.jackson.annotation.JsonValue;

public enum YesNoFlag {

    YES("Y"),
    NO("N");

    public final String jsonValue;

    YesNoFlag(final String jsonValue) {
        this.jsonValue = jsonValue;
    }

    @JsonValue
    @Override
    public String toString() {
        return jsonValue;
    }
}
