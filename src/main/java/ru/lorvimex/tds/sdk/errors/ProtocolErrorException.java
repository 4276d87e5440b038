package ru.lorvimex.tds.sdk.errors;

/**
 * The message joins errorMsg and the message type with ": ", and detail keeps the message type
 * alone.
 */
public class ProtocolErrorException extends Exception {

    public final ProtocolErrorCode errorCode;

    public final String detail;

    public ProtocolErrorException(ProtocolErrorCode errorCode, String errorMsg, String acsReqMsgType) {
        super(errorMsg + ": " + acsReqMsgType);
        this.errorCode = errorCode;
        this.detail = acsReqMsgType;
    }
}
