package app.callback;

import ru.lorvimex.tds.sdk.core.a_2;
import ru.lorvimex.tds.sdk.core.b_2;

/**
 * Routes a single callback through one of four static handlers chosen by a fixed index. Any index
 * outside 0 to 2 falls through to the default handler.
 */
public final class IndexedSdkCallback implements b_2.a_2 {
    public final int index;

    public IndexedSdkCallback(int index) {
        this.index = index;
    }

    @Override
    public final void a(b_2 fieldRule) {
        switch (index) {
            case 0:
                a_2.b(fieldRule);
                break;
            case 1:
                a_2.f(fieldRule);
                break;
            case 2:
                a_2.t(fieldRule);
                break;
            default:
                a_2.C(fieldRule);
                break;
        }
    }

}
