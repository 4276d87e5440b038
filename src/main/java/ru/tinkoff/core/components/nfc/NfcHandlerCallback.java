/*
 * Handles messages on a worker looper: message 1 carries a tag to read with the helper's exchanger
 * and command, posting the outcome to the helper's callback handler, and message 0 stops the
 * looper.
 */
package ru.tinkoff.core.components.nfc;

import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class NfcHandlerCallback implements Handler.Callback {
    public final NfcHelper helper;
    public final Looper looper;

    public NfcHandlerCallback(final NfcHelper helper,
                              final Looper looper) {
        this.helper = helper;
        this.looper = looper;
    }

    @Override
    public final boolean handleMessage(Message message) {
        int what = message.what;
        boolean handled = true;
        if (what == 1) {
            // read the tag and post the result (1) or the error (2)
            Tag tag = (Tag) message.obj;
            try {
                Bundle bundle = helper.exchanger.exchange(tag, helper.command);
                helper.callbackHandler.obtainMessage(1, bundle).sendToTarget();
            } catch (Exception e) {
                helper.callbackHandler.obtainMessage(2, e).sendToTarget();
            }
        } else if (what == 0) {
            looper.quit();
        } else {
            // Returning false lets the Handler process other codes itself.
            handled = false;
        }
        return handled;
    }
}
