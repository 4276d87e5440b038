package app.callback;

import android.telephony.TelephonyManager;

/**
 * TelephonyManager router; only mode 0 is singled out.
 */
public final class TelephonyCallbackH implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback {
    public final int mode;
    public final TelephonyManager manager;

    public TelephonyCallbackH(TelephonyManager telephonyManager, int mode) {
        this.mode = mode;
        this.manager = telephonyManager;
    }

    @Override
    public final void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadSimSerialNumber(this.manager, fieldRule);
                return;
            default:
                // Default for all modes but 0.
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadDeviceSoftwareVersion(this.manager, fieldRule);
                return;
        }
    }
}
