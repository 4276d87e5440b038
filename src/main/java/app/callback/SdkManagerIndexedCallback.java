package app.callback;

import ru.lorvimex.tds.sdk.core.a_2;
import ru.lorvimex.tds.sdk.core.b_2;

/**
 * Forwards the callback with the stored sdkApi instance to one of five handlers. Indexes 0 to 3
 * are explicit, and anything else goes to the default.
 */
public final class SdkManagerIndexedCallback implements b_2.a_2 {
    public final int index;
    public final a_2 sdkApi;

    public SdkManagerIndexedCallback(a_2 sdkApi, int index) {
        this.index = index;
        this.sdkApi = sdkApi;
    }

    @Override
    public final void a(b_2 fieldRule) {
        switch (index) {
            case 0:
                a_2.j(sdkApi, fieldRule);
                break;
            case 1:
                a_2.F(sdkApi, fieldRule);
                break;
            case 2:
                a_2.h0(sdkApi, fieldRule);
                break;
            case 3:
                a_2.A(sdkApi, fieldRule);
                break;
            default:
                a_2.N(sdkApi, fieldRule);
                break;
        }
    }

}
