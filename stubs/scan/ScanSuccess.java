// Stand-in for the absent payment SDK.
package scan;

import ru.tinkoff.acquiring.sdk.models.Card;

public final class ScanSuccess extends ScanResult {
    public Card card;
}
