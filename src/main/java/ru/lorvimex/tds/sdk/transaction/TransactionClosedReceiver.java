/*
 * Broadcast receiver tied to one transaction id that passes a close broadcast to its listener only
 * when the broadcast names that id.
 */
package ru.lorvimex.tds.sdk.transaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.lorvimex.tds.sdk.annotation.ValidationException;
import ru.lorvimex.tds.sdk.log.LogLevel;
import ru.lorvimex.tds.sdk.log.Logger;

public class TransactionClosedReceiver extends BroadcastReceiver {

    public final String transactionId;

    public final TransactionClosedListener listener;

    public TransactionClosedReceiver(final String transactionId, final TransactionClosedListener listener) {
        // Both checks log and then throw ValidationException, so a receiver is never built with a
        // blank id or a null listener.
        validateTransactionId(transactionId);
        validateListener(listener);
        this.transactionId = transactionId;
        this.listener = listener;
    }

    public final void validateTransactionId(final String transactionId) {
        if (transactionId == null || transactionId.trim().isEmpty()) {
            Logger.log(LogLevel.ERROR, "SDK transaction id is null or empty");
            throw new ValidationException("SDK transaction id is null or empty");
        }
    }

    public final void validateListener(final TransactionClosedListener listener) {
        if (listener == null) {
            Logger.log(LogLevel.ERROR, "Transaction closed listener cannot be null");
            throw new ValidationException("Transaction closed listener cannot be null");
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // An intent without the extra gives null, which never equals the stored id, so such an
        // intent is ignored.
        final String trn = intent.getStringExtra("sdkTransactionId");
        if (transactionId.equals(trn)) {
            listener.onTransactionClosed();
        }
    }
}
