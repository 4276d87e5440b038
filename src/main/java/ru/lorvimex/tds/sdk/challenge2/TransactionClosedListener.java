package ru.lorvimex.tds.sdk.challenge2;

public interface TransactionClosedListener {

    void onTransactionClosed();
}
