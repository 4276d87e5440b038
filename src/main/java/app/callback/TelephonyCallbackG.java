package app.callback;

import android.telephony.TelephonyManager;

/**
 * TelephonyManager router; mode 0 has its own handler, others share one.
 */
public final class TelephonyCallbackG implements ru.lorvimex.tds.sdk.c.b_2.a_2 {
    public final int mode;
    public final TelephonyManager manager;

    public TelephonyCallbackG(TelephonyManager telephonyManager, int i) {
        this.mode = i;
        this.manager = telephonyManager;
    }

    @Override // ru.lorvimex.tds.sdk.c.b_2.a_2
    public final void a(ru.lorvimex.tds.sdk.c.b_2 fieldRule) {
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.c.a_2.p(this.manager, fieldRule);
                return;
            default:
                // Taken for every mode except 0.
                ru.lorvimex.tds.sdk.c.a_2.z(this.manager, fieldRule);
                return;
        }
    }
}
