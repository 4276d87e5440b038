package app.callback;

import android.net.wifi.WifiManager;

import ru.lorvimex.tds.sdk.core.DeviceInfoCollector;
import ru.lorvimex.tds.sdk.core.FieldRule;

/**
 * Passes the stored collector and WifiManager with the rule to the Wi-Fi RTT handler.
 */
public final class WifiRttCallback implements FieldRule.ResultCallback {
    public final DeviceInfoCollector collector;
    public final WifiManager wifiManager;

    public WifiRttCallback(DeviceInfoCollector collector, WifiManager wifiManager) {
        this.collector = collector;
        this.wifiManager = wifiManager;
    }

    @Override
    public final void onResult(FieldRule fieldRule) {
        // Unlike the other Wi-Fi callbacks, this one also passes the collector, ahead of the
        // WifiManager.
        DeviceInfoCollector.loadWifiRttSupportedStatic(collector, wifiManager, fieldRule);
    }

}
