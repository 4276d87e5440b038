package app.callback;

import android.telephony.TelephonyManager;

import ru.lorvimex.tds.sdk.core.a_2;
import ru.lorvimex.tds.sdk.core.b_2;

/**
 * Passes the stored TelephonyManager with the callback to one of three handlers. Any index other
 * than 0 or 1 falls to the default.
 */
public final class TelephonyIndexedCallback implements b_2.a_2 {
    public final int index;
    public final TelephonyManager telephonyManager;

    public TelephonyIndexedCallback(TelephonyManager telephonyManager, int index) {
        this.index = index;
        this.telephonyManager = telephonyManager;
    }

    @Override
    public final void a(b_2 fieldRule) {
        switch (index) {
            case 0:
                a_2.a(telephonyManager, fieldRule);
                break;
            case 1:
                a_2.u(telephonyManager, fieldRule);
                break;
            default:
                a_2.h(telephonyManager, fieldRule);
                break;
        }
    }

}
