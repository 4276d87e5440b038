// Stand-in for the absent payment SDK.
package ru.tinkoff.acquiring.sdk.models;

public final class ErrorScreenState extends ScreenState {
    private final String message;

    public ErrorScreenState(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
