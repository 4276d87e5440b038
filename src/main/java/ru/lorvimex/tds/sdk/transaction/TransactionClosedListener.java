/*
 * Callback for the moment the SDK transaction a screen belongs to is closed.
 */
package ru.lorvimex.tds.sdk.transaction;

public interface TransactionClosedListener {

    void onTransactionClosed();
}
