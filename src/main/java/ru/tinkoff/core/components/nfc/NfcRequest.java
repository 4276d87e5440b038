package ru.tinkoff.core.components.nfc;

/**
 * An ISO 7816-4 command APDU: CLA INS P1 P2, then Lc and the data when there is data, then Le
 * when an answer length is given.
 */
public final class NfcRequest {
    public final int cla;
    /**
     * The instruction byte (INS); it also names the request in transport errors.
     */
    public final int code;
    public final int p1;
    public final int p2;
    public final byte[] data;
    /**
     * Expected answer length; negative leaves Le out, 0 asks for up to 256 bytes.
     */
    public final int le;

    public NfcRequest(int cla, int code, int p1, int p2, byte[] data, int le) {
        this.cla = cla;
        this.code = code;
        this.p1 = p1;
        this.p2 = p2;
        this.data = data;
        this.le = le;
    }

    public final byte[] toBytes() {
        int dataLength = data == null ? 0 : data.length;
        FixedByteStream stream = new FixedByteStream(4 + (dataLength > 0 ? 1 + dataLength : 0) + (le >= 0 ? 1 : 0));
        stream.writeByte((byte) cla);
        stream.writeByte((byte) code);
        stream.writeByte((byte) p1);
        stream.writeByte((byte) p2);
        if (dataLength > 0) {
            stream.writeByte((byte) dataLength);
            stream.write(data, 0, dataLength);
        }
        if (le >= 0) {
            stream.writeByte((byte) le);
        }
        return stream.buffer;
    }
}
