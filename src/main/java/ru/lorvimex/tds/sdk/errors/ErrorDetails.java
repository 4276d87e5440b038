package ru.lorvimex.tds.sdk.errors;

/**
 * Error reported to the ChallengeStatusReceiver, for the ACS transaction it belongs to.
 */
public class ErrorDetails {
    /**
     * Fields are public and final; the getters cover only the code and details. No field is
     * checked for null.
     */
    public final String transactionID;
    public final String errorCode;
    public final String errorDescription;
    public final String errorDetails;

    public ErrorDetails(String transactionID, String errorCode, String errorDescription, String errorDetails) {
        this.transactionID = transactionID;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.errorDetails = errorDetails;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDetails() {
        return errorDetails;
    }
}
