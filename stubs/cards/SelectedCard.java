// Stand-in for the absent payment SDK.
package cards;

import ru.tinkoff.acquiring.sdk.models.Card;

public final class SelectedCard {
    public SelectedCard(Card card, String cardInfo) {
    }
}
