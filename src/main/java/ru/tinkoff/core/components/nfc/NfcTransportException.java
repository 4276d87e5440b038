/*
 * Checked exception for failed NFC replies, carrying either a message or a NullPointerException
 * cause.
 */
package ru.tinkoff.core.components.nfc;

public final class NfcTransportException extends Exception {
    public NfcTransportException(String detailMessage) {
        super(detailMessage);
    }

    public NfcTransportException(NullPointerException throwable) {
        super(throwable);
    }
}
