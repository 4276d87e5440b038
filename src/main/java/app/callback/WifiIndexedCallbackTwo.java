package app.callback;

import android.net.wifi.WifiManager;

import ru.lorvimex.tds.sdk.core.DeviceInfoCollector;
import ru.lorvimex.tds.sdk.core.FieldRule;

/**
 * Passes the stored WifiManager with the rule to the enhanced power reporting handler. The collector registers it
 * with mode 0 only, so the mode selects nothing.
 */
public final class WifiIndexedCallbackTwo implements FieldRule.ResultCallback {
    /**
     * The only state kept; the same manager goes to the handler on every call.
     */
    public final WifiManager wifiManager;

    public WifiIndexedCallbackTwo(int mode, WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public final void onResult(FieldRule fieldRule) {
        DeviceInfoCollector.loadWifiEnhancedPowerReporting(wifiManager, fieldRule);
    }

}
