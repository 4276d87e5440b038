package app.callback;

import ru.lorvimex.tds.sdk.core.a_2;
import ru.lorvimex.tds.sdk.core.b_2;

/**
 * Forwards the callback with the stored sdkApi to one of seven handlers. Indexes 0 to 5 are
 * explicit. Any other value, negative included, uses the default.
 */
public final class SdkManagerIndexedCallbackTwo implements b_2.a_2 {
    public final int index;
    public final a_2 sdkApi;

    public SdkManagerIndexedCallbackTwo(a_2 sdkApi, int index) {
        this.index = index;
        this.sdkApi = sdkApi;
    }

    @Override
    public final void a(b_2 fieldRule) {
        switch (index) {
            case 0:
                a_2.s(sdkApi, fieldRule);
                break;
            case 1:
                a_2.k(sdkApi, fieldRule);
                break;
            case 2:
                a_2.L(sdkApi, fieldRule);
                break;
            case 3:
                a_2.i0(sdkApi, fieldRule);
                break;
            case 4:
                a_2.r(sdkApi, fieldRule);
                break;
            case 5:
                a_2.q0(sdkApi, fieldRule);
                break;
            default:
                a_2.o0(sdkApi, fieldRule);
                break;
        }
    }

}
