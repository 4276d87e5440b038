package dispatch;

import android.bluetooth.BluetoothManager;
import android.net.wifi.WifiManager;

import ru.lorvimex.tds.sdk.core.DeviceInfoCollector;
import ru.lorvimex.tds.sdk.core.FieldRule;

/**
 * Passes the stored system manager with the rule to one of two handlers. Mode 1 takes it as a
 * BluetoothManager; mode 2 or any other value takes it as a WifiManager.
 */
public final class ManagerIndexedCallback implements FieldRule.ResultCallback {
    public final int mode;
    public final Object manager;

    public ManagerIndexedCallback(int mode, Object manager) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void onResult(FieldRule fieldRule) {
        switch (mode) {
            case 1:
                // In mode 1 manager must be a BluetoothManager, or the cast throws
                // ClassCastException.
                DeviceInfoCollector.loadBluetoothAddress((BluetoothManager) manager, fieldRule);
                break;
            // Every mode other than 1 lands here, so manager must then be a WifiManager.
            default:
                DeviceInfoCollector.loadWifiNetworkId((WifiManager) manager, fieldRule);
                break;
        }
    }

}
