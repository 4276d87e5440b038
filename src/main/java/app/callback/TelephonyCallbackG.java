package app.callback;

import android.telephony.TelephonyManager;

/**
 * TelephonyManager router; mode 0 has its own handler, others share one.
 */
public final class TelephonyCallbackG implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback {
    public final int mode;
    public final TelephonyManager manager;

    public TelephonyCallbackG(TelephonyManager telephonyManager, int mode) {
        this.mode = mode;
        this.manager = telephonyManager;
    }

    @Override
    public final void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadSimOperatorName(this.manager, fieldRule);
                return;
            default:
                // Taken for every mode except 0.
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadWorldPhone(this.manager, fieldRule);
                return;
        }
    }
}
