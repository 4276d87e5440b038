package app.callback;

import android.net.wifi.WifiManager;

import ru.lorvimex.tds.sdk.core.DeviceInfoCollector;
import ru.lorvimex.tds.sdk.core.FieldRule;

/**
 * Passes the stored WifiManager with the rule to the SSID handler.
 */
public final class WifiCallback implements FieldRule.ResultCallback {
    /**
     * The same manager is passed on every time the rule reports.
     */
    public final WifiManager wifiManager;

    public WifiCallback(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public final void onResult(FieldRule fieldRule) {
        // No mode is taken, so this callback only ever reaches the SSID handler.
        DeviceInfoCollector.loadWifiSsid(wifiManager, fieldRule);
    }

}
