package ru.lorvimex.tds.sdk.messages;

import m1.h0_2;

/**
 * Serialized as "Y" or "N".
 */
public enum YesNoFlag {

    YES("Y"),
    NO("N");

    public final String jsonValue;

    YesNoFlag(final String jsonValue) {
        this.jsonValue = jsonValue;
    }

    @h0_2
    @Override
    public String toString() {
        return jsonValue;
    }
}
