/*
 * Holds an error code and its text; the constructor keeps the code's toString result, so errorCode
 * stores a code string such as "203" and not the enum name.
 */
package ru.lorvimex.tds.sdk.errors;

public class ErrorMessage {
    public final String errorCode;
    public final String errorMessage;

    public ErrorMessage(ProtocolErrorCode errorCode, String errorMessage) {
        this.errorCode = errorCode.toString();
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
