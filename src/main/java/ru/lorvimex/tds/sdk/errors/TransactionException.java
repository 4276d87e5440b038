/*
 * Checked exception that carries a ProtocolErrorCode next to its message, so a caller can report
 * the exact protocol code of a failure.
 */
package ru.lorvimex.tds.sdk.errors;

public class TransactionException extends Exception {

    public TransactionException(ProtocolErrorCode errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
    }

    public final ProtocolErrorCode errorCode;
}
