/*
 * Pairs a transaction id with its final status, stored as the status's string form.
 */
package ru.lorvimex.tds.sdk.transaction;

import ru.lorvimex.tds.sdk.messages.TransactionStatus;

public class TransactionResult {

    public final String sdkTransactionID;

    public final String transactionStatus;
    
    public TransactionResult(final String sdkTransactionID, final TransactionStatus transactionStatus) {
        this.sdkTransactionID = sdkTransactionID;
        // Converted to a string once here; a null status throws NullPointerException.
        this.transactionStatus = transactionStatus.toString();
    }

    public String getSDKTransactionID() {
        return sdkTransactionID;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }
}
