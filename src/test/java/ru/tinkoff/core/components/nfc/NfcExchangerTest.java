package ru.tinkoff.core.components.nfc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.tinkoff.core.components.nfc.NfcExample.card;

import android.app.Application;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NfcExchangerTest {

    private final NfcExchanger exchanger = new NfcExchanger();
    private final NfcRequest select = new NfcRequest(0x00, 0xA4, 0x04, 0x00, new byte[] {0x32}, 0);

    /** The card answers each transceive with the next reply; the Bundle records the responses. */
    private NfcCommand answering(byte[]... replies) {
        return channel -> {
            // The channel is already connected when the command runs.
            assertTrue(channel.isoDep.isConnected());
            // One queued reply per transceive; the loop sends exactly as many requests as there
            // are replies.
            shadowOf(channel.isoDep).setTransceiveResponseQueue(new LinkedList<>(Arrays.asList(replies)));
            Bundle bundle = new Bundle();
            for (int i = 0; i < replies.length; i++) {
                NfcResponse response = channel.transceive(select);
                bundle.putShort("status" + i, response.getStatus());
                bundle.putByteArray("data" + i, response.getData());
            }
            return bundle;
        };
    }

    @Test
    public void exchangeReturnsStatusWordAndDataThenCloses() throws Exception {
        Bundle bundle = exchanger.exchange(card(TagTechnology.ISO_DEP),
                answering(new byte[] {0x6F, 0x01, (byte) 0x90, 0x00}, new byte[] {0x6A, (byte) 0x82}));
        assertEquals((short) 0x9000, bundle.getShort("status0"));
        assertArrayEquals(new byte[] {0x6F, 0x01}, bundle.getByteArray("data0"));
        assertEquals((short) 0x6A82, bundle.getShort("status1"));
        // The last two bytes form the status word; a reply of only a status word gives null data.
        assertNull(bundle.getByteArray("data1"));
        // The exchanger closes the connection once the command returns.
        assertFalse(exchanger.channel.isoDep.isConnected());
    }

    @Test
    public void shortReplyIsTransportErrorAndCloses() {
        NfcTransportException e = assertThrows(NfcTransportException.class,
                () -> exchanger.exchange(card(TagTechnology.ISO_DEP), answering(new byte[] {(byte) 0x90})));
        // A one-byte reply is too short for a status word; 164 is the INS byte 0xA4.
        assertEquals("incorrect response status 90, for request code 164", e.getMessage());
        assertFalse(exchanger.channel.isoDep.isConnected());
    }

    @Test
    public void tagWithoutIsoDepIsIOException() {
        IOException e = assertThrows(IOException.class,
                () -> exchanger.exchange(card(TagTechnology.NFC_A), answering()));
        assertEquals("tag not supported", e.getMessage());
    }

    @Test
    public void workerDeliversBundleOrExceptionAndStops() throws Exception {
        List<Message> got = new ArrayList<>();
        NfcHelper helper = new NfcHelper(answering(new byte[] {(byte) 0x90, 0x00}),
                new Handler(Looper.getMainLooper(), message -> got.add(Message.obtain(message))));
        helper.onTagDiscovered(card(TagTechnology.ISO_DEP));
        // The second tag lacks IsoDep, so it comes back as what 2 carrying an IOException.
        helper.onTagDiscovered(card(TagTechnology.NFC_A));
        helper.stop();
        Thread worker = helper.handler.getLooper().getThread();
        // Waits up to 10 seconds; after stop the worker must end on its own.
        worker.join(10000);
        assertFalse(worker.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
        assertEquals(1, got.get(0).what);
        assertEquals((short) 0x9000, ((Bundle) got.get(0).obj).getShort("status0"));
        assertEquals(2, got.get(1).what);
        assertTrue(got.get(1).obj instanceof IOException);
    }

    @Test
    public void fixedByteStreamWritesAskedBytesAndRefusesMore() {
        FixedByteStream stream = new FixedByteStream(3);
        // Offset 1, length 2 copies {1, 2}; the third slot stays 0.
        stream.write(new byte[] {9, 1, 2, 9}, 1, 2);
        assertArrayEquals(new byte[] {1, 2, 0}, stream.buffer);
        // The write fails yet still fills the one free slot, as the next assert shows.
        assertThrows(IOException.class, () -> stream.write(new byte[] {3, 4}));
        assertArrayEquals(new byte[] {1, 2, 3}, stream.buffer);
        FixedByteStream single = new FixedByteStream(1);
        // write(int) keeps only the low byte: 0x0107 becomes 7.
        single.write(0x0107);
        assertArrayEquals(new byte[] {7}, single.buffer);
    }
}
