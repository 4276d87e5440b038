package app.callback;

import android.telephony.TelephonyManager;

/**
 * TelephonyManager router; 0 is the only matched mode.
 */
public final class TelephonyCallbackJ implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback {
    public final int mode;
    public final TelephonyManager manager;

    public TelephonyCallbackJ(TelephonyManager telephonyManager, int mode) {
        this.mode = mode;
        this.manager = telephonyManager;
    }

    @Override
    public final void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadVoiceMailAlphaTag(this.manager, fieldRule);
                return;
            default:
                // Any mode other than 0 uses this handler.
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadLine1Number(this.manager, fieldRule);
                return;
        }
    }
}
