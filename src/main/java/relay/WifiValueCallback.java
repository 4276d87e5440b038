package relay;

import android.net.wifi.WifiManager;

import ru.lorvimex.tds.sdk.core.DeviceInfoCollector;
import ru.lorvimex.tds.sdk.core.FieldRule;

/**
 * Passes the stored WifiManager with the rule to the scan-always-available handler.
 */
public final class WifiValueCallback implements FieldRule.ResultCallback {
    /**
     * Kept for the callback's lifetime and passed unchanged to every onResult call.
     */
    public final WifiManager wifiManager;

    public WifiValueCallback(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public final void onResult(FieldRule fieldRule) {
        DeviceInfoCollector.loadWifiScanAlwaysAvailable(wifiManager, fieldRule);
    }

}
