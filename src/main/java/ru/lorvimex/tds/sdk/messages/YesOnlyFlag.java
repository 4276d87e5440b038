package ru.lorvimex.tds.sdk.messages;

import m1.h0_2;

/**
 * Only "Y" exists, so absence is expressed by leaving the field null.
 */
public enum YesOnlyFlag {

    YES("Y");

    public final String jsonValue;

    YesOnlyFlag(final String jsonValue) {
        this.jsonValue = jsonValue;
    }

    @h0_2
    @Override
    public String toString() {
        return jsonValue;
    }
}
