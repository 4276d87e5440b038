package ru.lorvimex.tds.sdk.errors;

/**
 * The message joins errorMsg and detail with ": ", and the detail field keeps detail alone.
 */
public class ProtocolErrorException extends Exception {

    public final ProtocolErrorCode errorCode;

    public final String detail;

    public ProtocolErrorException(ProtocolErrorCode errorCode, String errorMsg, String detail) {
        super(errorMsg + ": " + detail);
        this.errorCode = errorCode;
        this.detail = detail;
    }
}
