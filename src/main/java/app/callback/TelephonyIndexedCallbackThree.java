package app.callback;

import android.telephony.TelephonyManager;

import ru.lorvimex.tds.sdk.core.DeviceInfoCollector;
import ru.lorvimex.tds.sdk.core.FieldRule;

/**
 * Passes the stored TelephonyManager to one of three handlers by index. Any index other than 0 or
 * 1 falls to the default.
 */
public final class TelephonyIndexedCallbackThree implements FieldRule.ResultCallback {
    public final int index;
    public final TelephonyManager telephonyManager;

    public TelephonyIndexedCallbackThree(TelephonyManager telephonyManager, int index) {
        this.index = index;
        this.telephonyManager = telephonyManager;
    }

    @Override
    public final void onResult(FieldRule fieldRule) {
        switch (index) {
            case 0:
                DeviceInfoCollector.loadPhoneCount(telephonyManager, fieldRule);
                break;
            case 1:
                DeviceInfoCollector.loadNetworkRoaming(telephonyManager, fieldRule);
                break;
            default:
                DeviceInfoCollector.loadNetworkOperatorName(telephonyManager, fieldRule);
                break;
        }
    }

}
