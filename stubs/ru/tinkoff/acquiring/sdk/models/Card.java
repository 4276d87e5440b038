// Stand-in for the absent payment SDK.
package ru.tinkoff.acquiring.sdk.models;

public final class Card {
    private final String cardId;
    private final String pan;
    private final String expDate;

    public Card(String cardId, String pan, String expDate) {
        this.cardId = cardId;
        this.pan = pan;
        this.expDate = expDate;
    }

    public String getCardId() {
        return cardId;
    }

    public String getPan() {
        return pan;
    }

    public String getExpDate() {
        return expDate;
    }
}
