package ru.lorvimex.tds.sdk.messages;

import m1.h0_2;

/**
 * The only component reported is the SDK, code "C".
 */
public enum ErrorComponent {

    SDK("C");

    public final String value;

    ErrorComponent(final String value) {
        this.value = value;
    }

    @h0_2
    @Override
    public String toString() {
        return value;
    }
}
