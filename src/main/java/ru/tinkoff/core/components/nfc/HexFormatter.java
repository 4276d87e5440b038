package ru.tinkoff.core.components.nfc;

public final class HexFormatter {

    /**
     * Two upper-case hex digits per byte, no separators, e.g. 6A 82 gives "6A82".
     */
    public static String format(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}
