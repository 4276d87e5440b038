package ru.lorvimex.tds.sdk.errors;

/**
 * Pairs an SDK transaction id with an error message object of type l1.g_2.
 */
public class TransactionErrorInfo {

    public final String sdkTransactionID;
    public final l1.g_2 errorMessage;

    public TransactionErrorInfo(String sdkTransactionID, l1.g_2 errorMessage) {
        this.sdkTransactionID = sdkTransactionID;
        this.errorMessage = errorMessage;
    }

    public l1.g_2 getErrorMessage() {
        return errorMessage;
    }

    public String getSDKTransactionID() {
        return sdkTransactionID;
    }
}
