// Stand-in for the absent payment SDK.
package scan;

import ru.tinkoff.acquiring.sdk.models.Card;

public final class ScanSuccess extends ScanResult {
    public final Card card;

    public ScanSuccess(Card card) {
        this.card = card;
    }
}
