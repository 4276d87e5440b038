package app.callback;

import android.telephony.TelephonyManager;

/**
 * Passes the held TelephonyManager along with the rule, so the handler reads from that instance.
 */
public final class TelephonyCallbackD implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback {
    public final int mode;
    public final TelephonyManager manager;

    public TelephonyCallbackD(TelephonyManager telephonyManager, int mode) {
        this.mode = mode;
        this.manager = telephonyManager;
    }

    @Override
    public final void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadPhoneType(this.manager, fieldRule);
                return;
            default:
                // Every mode except 0 takes this path, including negative values.
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadSmsCapable(this.manager, fieldRule);
                return;
        }
    }
}
