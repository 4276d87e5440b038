package ru.tinkoff.core.components.nfc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The caller's part, which the app lacks: run with mvn -B -ntp test -Dtest=NfcExample */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the reader needs none of the app's set-up
public class NfcExample {

    /** SELECT the payment environment "2PAY.SYS.DDF01"; the Bundle holds the card's answer. */
    static final NfcCommand SELECT = channel -> {
        // the mock card answers FCI template 6F 00, status 90 00
        shadowOf(channel.isoDep).setTransceiveResponse(new byte[] {0x6F, 0x00, (byte) 0x90, 0x00});
        // SELECT by name: CLA 00, INS A4 (164), P1 04, P2 00.
        NfcResponse response = channel.transceive(
                new NfcRequest(0x00, 0xA4, 0x04, 0x00, "2PAY.SYS.DDF01".getBytes(), 0));
        Bundle answer = new Bundle();
        answer.putShort("status", response.getStatus());
        answer.putByteArray("data", response.getData());
        return answer;
    };

    static Tag card(int tech) {
        return Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {tech}, new Bundle[] {new Bundle()}, 0L);
    }

    static String show(Bundle answer) {
        // A status of 0x9000 is negative as a short (-28672), yet %04X prints it as 9000.
        return String.format("status %04X, data %s", answer.getShort("status"), HexFormatter.format(answer.getByteArray("data")));
    }

    @Test
    public void exchange() throws Exception {
        Bundle answer = new NfcExchanger().exchange(card(TagTechnology.ISO_DEP), SELECT);
        System.out.println("exchange: " + show(answer));
    }

    @Test
    public void workerThread() throws Exception {
        Handler caller = new Handler(Looper.getMainLooper(), message -> {
            // what 1 carries the card's Bundle; anything else carries the failure.
            System.out.println("worker: " + (message.what == 1 ? show((Bundle) message.obj) : message.obj));
            return true;
        });
        NfcHelper helper = new NfcHelper(SELECT, caller);
        helper.onTagDiscovered(card(TagTechnology.ISO_DEP));
        helper.stop();
        // Waits up to 5 seconds for the worker to end after stop, then idles the main looper so
        // the caller's handler gets the message.
        helper.handler.getLooper().getThread().join(5000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
