package app.callback;

import android.telephony.TelephonyManager;

import ru.lorvimex.tds.sdk.core.DeviceInfoCollector;
import ru.lorvimex.tds.sdk.core.FieldRule;

/**
 * Passes the stored TelephonyManager with the callback to one of three handlers. Any index other
 * than 0 or 1 falls to the default.
 */
public final class TelephonyIndexedCallback implements FieldRule.ResultCallback {
    public final int index;
    public final TelephonyManager telephonyManager;

    public TelephonyIndexedCallback(TelephonyManager telephonyManager, int index) {
        this.index = index;
        this.telephonyManager = telephonyManager;
    }

    @Override
    public final void onResult(FieldRule fieldRule) {
        switch (index) {
            case 0:
                DeviceInfoCollector.loadImei(telephonyManager, fieldRule);
                break;
            case 1:
                DeviceInfoCollector.loadHasIccCard(telephonyManager, fieldRule);
                break;
            default:
                DeviceInfoCollector.loadNetworkCountryIso(telephonyManager, fieldRule);
                break;
        }
    }

}
