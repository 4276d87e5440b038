package binding;

import android.net.wifi.WifiManager;

import ru.lorvimex.tds.sdk.core.DeviceInfoCollector;
import ru.lorvimex.tds.sdk.core.FieldRule;

/**
 * Passes the stored value with the rule to one of two handlers. Mode 1 takes the value as a
 * string; mode 2 or any other value takes it as a WifiManager.
 */
public final class ValueIndexedCallback implements FieldRule.ResultCallback {
    public final int mode;
    public final Object value;

    public ValueIndexedCallback(int mode, Object value) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final void onResult(FieldRule fieldRule) {
        switch (mode) {
            // In mode 1 value must be a String or null; any other type throws ClassCastException.
            case 1:
                DeviceInfoCollector.loadSdkAppId((String) value, fieldRule);
                break;
            // Every mode other than 1 lands here, so value must then be a WifiManager.
            default:
                DeviceInfoCollector.loadWifiMacAddress((WifiManager) value, fieldRule);
                break;
        }
    }

}
