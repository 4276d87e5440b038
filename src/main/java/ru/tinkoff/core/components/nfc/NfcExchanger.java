/*
 * Runs one command against an NFC tag over ISO-DEP: exchange opens the tag connection on the
 * shared channel and hands the channel to the command, which sends requests through transceive;
 * the connection is closed whether or not the command succeeds. transceive splits each raw reply
 * into a two-byte status word and an optional data payload.
 */
package ru.tinkoff.core.components.nfc;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import java.io.Closeable;
import java.io.IOException;

public final class NfcExchanger {

    public final IsoChannel channel = new IsoChannel();

    public final Bundle exchange(Tag tag, NfcCommand command) throws IOException, NfcTransportException, NoAppIdException {
        try {
            channel.isoDep = IsoDep.get(tag);
            if (channel.isoDep == null) {
                throw new IOException("tag not supported");
            }
            channel.isoDep.setTimeout(500);
            channel.isoDep.connect();
            return command.execute(channel);
        } finally {
            // errors while closing the tag connection are ignored
            try {
                channel.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static final class IsoChannel implements Closeable {

        public IsoDep isoDep;

        public final NfcResponse transceive(NfcRequest request) throws IOException, NfcTransportException {
            byte[] bytes = isoDep.transceive(request.toBytes());
            int code = request.code;

            if (bytes == null) {
                throw new NfcTransportException(new NullPointerException("bytes is null, for request code " + code));
            }
            if (bytes.length < 2) {
                throw new NfcTransportException("incorrect response status " + HexFormatter.format(bytes)
                        + ", for request code " + code);
            }

            NfcResponse response = new NfcResponse();
            // The last two bytes form the status word, high byte first, with masking by 0xff to
            // stop sign extension, e.g. a reply ending 90 00 gives 0x9000.
            response.setStatus((short) (((0xff & bytes[bytes.length - 2]) << 8) | (0xff & bytes[bytes.length - 1])));
            // A reply of exactly two bytes leaves the data unset.
            if (bytes.length > 2) {
                response.setData(new byte[bytes.length - 2]);
                System.arraycopy(bytes, 0, response.getData(), 0, bytes.length - 2);
            }
            return response;
        }

        @Override
        public final void close() throws IOException {
            // Covers a close that runs before any tag was attached.
            if (isoDep != null) {
                isoDep.close();
            }
        }
    }

}
