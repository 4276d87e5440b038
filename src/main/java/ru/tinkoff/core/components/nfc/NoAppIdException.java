/*
 * Checked exception; the int constructor ignores its argument and sets a fixed message.
 */
package ru.tinkoff.core.components.nfc;

public final class NoAppIdException extends Exception {
    public NoAppIdException() {
    }

    public NoAppIdException(int unused) {
        super("no suitable application id in fallback list");
    }
}
