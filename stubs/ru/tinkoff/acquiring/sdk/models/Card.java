// Stand-in for the absent payment SDK.
package ru.tinkoff.acquiring.sdk.models;

public final class Card {
    public String getCardId() {
        return null;
    }

    public String getPan() {
        return null;
    }

    public String getExpDate() {
        return null;
    }
}
