/*
 * Collects bytes written through the OutputStream methods into a fixed-size array, which callers
 * read directly from buffer up to position.
 */
package ru.tinkoff.core.components.nfc;

import java.io.IOException;
import java.io.OutputStream;

public final class FixedByteStream extends OutputStream {
    public final byte[] buffer;
    /**
     * Count of bytes written so far and the index of the next free slot; it never exceeds
     * buffer.length.
     */
    public int position = 0;

    public FixedByteStream(int bufferSizeBytes) {
        buffer = new byte[bufferSizeBytes];
    }

    public final void writeByte(byte b) {
        try {
            // Once the array is full, each further byte throws an IOException, rethrown unchecked,
            // e.g. the fifth write to a four-byte stream.
            if (position < buffer.length) {
                buffer[position++] = b;
            } else {
                throw new IOException("stream was teared");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void close() {
    }

    @Override
    public final void write(int i) {
        // Writes the low byte of the int, as OutputStream does, e.g. 0x01020304 gives 04.
        writeByte((byte) (i & 0xFF));
    }

    @Override
    public final void write(byte[] b) {
        write(b, 0, b.length);
    }

    @Override
    public final void write(byte[] b, int off, int len) {
        for (int i = off; i < off + len; i++) {
            writeByte(b[i]);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
