package app.callback;

import android.telephony.TelephonyManager;

/**
 * TelephonyManager router with one explicit mode.
 */
public final class TelephonyCallbackI implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback {
    public final int mode;
    public final TelephonyManager manager;

    public TelephonyCallbackI(TelephonyManager telephonyManager, int mode) {
        this.mode = mode;
        this.manager = telephonyManager;
    }

    @Override
    public final void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadSimState(this.manager, fieldRule);
                return;
            default:
                // Every mode except 0 reaches this handler.
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadGroupIdLevel1(this.manager, fieldRule);
                return;
        }
    }
}
