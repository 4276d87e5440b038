package app.callback;

import ru.lorvimex.tds.sdk.core.a_2;
import ru.lorvimex.tds.sdk.core.b_2;

/**
 * Picks one of four static handlers by index. Values other than 0 to 2 use the default handler.
 */
public final class IndexedSdkCallbackTwo implements b_2.a_2 {
    public final int index;

    public IndexedSdkCallbackTwo(int index) {
        this.index = index;
    }

    @Override
    public final void a(b_2 fieldRule) {
        switch (index) {
            case 0:
                a_2.l(fieldRule);
                break;
            case 1:
                a_2.g(fieldRule);
                break;
            case 2:
                a_2.u(fieldRule);
                break;
            default:
                a_2.D(fieldRule);
                break;
        }
    }

}
