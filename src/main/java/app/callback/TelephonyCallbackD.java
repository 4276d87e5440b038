package app.callback;

import android.telephony.TelephonyManager;

/**
 * Passes the held TelephonyManager along with the rule, so the handler reads from that instance.
 */
public final class TelephonyCallbackD implements ru.lorvimex.tds.sdk.c.b_2.a_2 {
    public final int mode;
    public final TelephonyManager manager;

    public TelephonyCallbackD(TelephonyManager telephonyManager, int i) {
        this.mode = i;
        this.manager = telephonyManager;
    }

    @Override // ru.lorvimex.tds.sdk.c.b_2.a_2
    public final void a(ru.lorvimex.tds.sdk.c.b_2 fieldRule) {
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.c.a_2.m(this.manager, fieldRule);
                return;
            default:
                // Every mode except 0 takes this path, including negative values.
                ru.lorvimex.tds.sdk.c.a_2.x(this.manager, fieldRule);
                return;
        }
    }
}
