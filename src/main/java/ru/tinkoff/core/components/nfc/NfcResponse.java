package ru.tinkoff.core.components.nfc;

/**
 * A tag's answer: the status word (SW1 SW2, e.g. 0x9000) and the data in front of it, which stays
 * null when the answer is only a status.
 */
public final class NfcResponse {
    private short status;
    private byte[] data;

    public final short getStatus() {
        return status;
    }

    public final void setStatus(short status) {
        this.status = status;
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] data) {
        this.data = data;
    }
}
