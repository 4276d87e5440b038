// Stand-in for the absent payment SDK.
package ru.tinkoff.acquiring.sdk.requests;

/**
 * R is the type of the response the request expects.
 */
public abstract class AcquiringRequest<R> {
    public void setTerminalKey$core(String terminalKey) {
    }
}
