// Stand-in for the absent payment SDK.
package ru.tinkoff.acquiring.sdk.models;

public final class ErrorScreenState extends ScreenState {
    public String getMessage() {
        return null;
    }
}
