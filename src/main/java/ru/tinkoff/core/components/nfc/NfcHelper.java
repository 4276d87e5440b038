package ru.tinkoff.core.components.nfc;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Reads each discovered tag with the command on its own worker thread and posts the Bundle (what
 * 1) or the exception (what 2) to callbackHandler.
 */
public final class NfcHelper implements NfcAdapter.ReaderCallback {
    public final NfcExchanger exchanger = new NfcExchanger();
    public final NfcCommand command;
    public final Handler callbackHandler;
    public final Handler handler;

    public NfcHelper(final NfcCommand command,
                     final Handler callbackHandler) {
        this.command = command;
        this.callbackHandler = callbackHandler;
        HandlerThread thread = new HandlerThread("NfcHelper");
        thread.start();
        Looper looper = thread.getLooper();
        handler = new Handler(looper, new NfcHandlerCallback(this, looper));
    }

    @Override
    public final void onTagDiscovered(Tag tag) {
        handler.obtainMessage(1, tag).sendToTarget();
    }

    /**
     * Ends the worker thread once the messages before it are handled.
     */
    public final void stop() {
        handler.sendEmptyMessage(0);
    }
}
