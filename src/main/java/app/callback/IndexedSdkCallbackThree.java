package app.callback;

import ru.lorvimex.tds.sdk.core.a_2;
import ru.lorvimex.tds.sdk.core.b_2;

/**
 * Picks one of three static handlers by index. Any index other than 0 or 1 uses the default
 * branch.
 */
public final class IndexedSdkCallbackThree implements b_2.a_2 {
    public final int index;

    public IndexedSdkCallbackThree(int index) {
        this.index = index;
    }

    @Override
    public final void a(b_2 fieldRule) {
        switch (index) {
            case 0:
                a_2.m(fieldRule);
                break;
            case 1:
                a_2.h(fieldRule);
                break;
            default:
                a_2.v(fieldRule);
                break;
        }
    }

}
