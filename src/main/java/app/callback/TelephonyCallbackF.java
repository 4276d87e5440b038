package app.callback;

import android.telephony.TelephonyManager;

/**
 * Router pairing a TelephonyManager with the rule; 0 is the only explicit mode.
 */
public final class TelephonyCallbackF implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback {
    public final int mode;
    public final TelephonyManager manager;

    public TelephonyCallbackF(TelephonyManager telephonyManager, int mode) {
        this.mode = mode;
        this.manager = telephonyManager;
    }

    @Override
    public final void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadSimOperator(this.manager, fieldRule);
                return;
            default:
                // Fallback for every mode other than 0.
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadVoiceCapable(this.manager, fieldRule);
                return;
        }
    }
}
