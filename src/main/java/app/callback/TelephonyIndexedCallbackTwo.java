package app.callback;

import android.telephony.TelephonyManager;

import ru.lorvimex.tds.sdk.core.a_2;
import ru.lorvimex.tds.sdk.core.b_2;

/**
 * Passes the stored TelephonyManager to one of three handlers chosen by index. Any index other
 * than 0 or 1 falls to the default.
 */
public final class TelephonyIndexedCallbackTwo implements b_2.a_2 {
    public final int index;
    public final TelephonyManager telephonyManager;

    public TelephonyIndexedCallbackTwo(TelephonyManager telephonyManager, int index) {
        this.index = index;
        this.telephonyManager = telephonyManager;
    }

    @Override
    public final void a(b_2 fieldRule) {
        switch (index) {
            case 0:
                a_2.k(telephonyManager, fieldRule);
                break;
            case 1:
                a_2.v(telephonyManager, fieldRule);
                break;
            default:
                a_2.i(telephonyManager, fieldRule);
                break;
        }
    }

}
