package ru.lorvimex.tds.sdk.errors;

/**
 * Pairs an SDK transaction id with an error message object of type ErrorDetails.
 */
public class TransactionErrorInfo {

    public final String sdkTransactionID;
    public final ErrorDetails errorMessage;

    public TransactionErrorInfo(String sdkTransactionID, ErrorDetails errorMessage) {
        this.sdkTransactionID = sdkTransactionID;
        this.errorMessage = errorMessage;
    }

    public ErrorDetails getErrorMessage() {
        return errorMessage;
    }

    public String getSDKTransactionID() {
        return sdkTransactionID;
    }
}
