// Stand-in for the absent payment SDK.
package ru.tinkoff.acquiring.sdk.models;

public final class FinishWithErrorScreenState extends ScreenState {
    public Throwable getError() {
        return null;
    }
}
