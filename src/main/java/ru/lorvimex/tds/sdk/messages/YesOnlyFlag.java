/*
 * Flag with the single constant YES, serialized as "Y", so a field of this type is either absent
 * or "Y", never "N".
 */
package ru.lorvimex.tds.sdk.messages;

import com.fasterxml.jackson.annotation.JsonValue;

public enum YesOnlyFlag {

    YES("Y");

    public final String jsonValue;

    YesOnlyFlag(final String jsonValue) {
        this.jsonValue = jsonValue;
    }

    @JsonValue
    @Override
    public String toString() {
        return jsonValue;
    }
}
