package app.callback;

import android.telephony.TelephonyManager;

/**
 * TelephonyManager router; only mode 0 is singled out.
 */
public final class TelephonyCallbackH implements ru.lorvimex.tds.sdk.c.b_2.a_2 {
    public final int mode;
    public final TelephonyManager manager;

    public TelephonyCallbackH(TelephonyManager telephonyManager, int i) {
        this.mode = i;
        this.manager = telephonyManager;
    }

    @Override // ru.lorvimex.tds.sdk.c.b_2.a_2
    public final void a(ru.lorvimex.tds.sdk.c.b_2 fieldRule) {
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.c.a_2.q(this.manager, fieldRule);
                return;
            default:
                // Default for all modes but 0.
                ru.lorvimex.tds.sdk.c.a_2.c(this.manager, fieldRule);
                return;
        }
    }
}
