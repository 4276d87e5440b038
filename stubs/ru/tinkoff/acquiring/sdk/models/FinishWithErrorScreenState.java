// Stand-in for the absent payment SDK.
package ru.tinkoff.acquiring.sdk.models;

public final class FinishWithErrorScreenState extends ScreenState {
    private final Throwable error;

    public FinishWithErrorScreenState(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
