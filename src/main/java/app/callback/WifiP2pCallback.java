package app.callback;

import android.net.wifi.WifiManager;

import ru.lorvimex.tds.sdk.core.DeviceInfoCollector;
import ru.lorvimex.tds.sdk.core.FieldRule;

/**
 * Passes the stored WifiManager with the rule to the Wi-Fi P2P handler. The collector registers it
 * with mode 0 only, so the mode selects nothing.
 */
public final class WifiP2pCallback implements FieldRule.ResultCallback {
    /**
     * The only state kept; the same manager goes to the handler on every call.
     */
    public final WifiManager wifiManager;

    public WifiP2pCallback(int mode, WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public final void onResult(FieldRule fieldRule) {
        DeviceInfoCollector.loadWifiP2pSupported(wifiManager, fieldRule);
    }

}
