// Stand-in for the absent payment SDK.
package cards;

import ru.tinkoff.acquiring.sdk.models.Card;

public final class SelectedCard {
    public final Card card;
    public final String cardInfo;

    public SelectedCard(Card card, String cardInfo) {
        this.card = card;
        this.cardInfo = cardInfo;
    }
}
