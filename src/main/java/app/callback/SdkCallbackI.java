package app.callback;

/**
 * Six-way router sharing one collector; modes 0 to 4 are explicit.
 */
public final class SdkCallbackI implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback {
    public final int mode;
    public final ru.lorvimex.tds.sdk.core.DeviceInfoCollector collector;

    public SdkCallbackI(ru.lorvimex.tds.sdk.core.DeviceInfoCollector collector, int mode) {
        this.mode = mode;
        this.collector = collector;
    }

    @Override
    public final void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadRealScreenSizeStatic(collector, fieldRule);
                return;
            case 1:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadAutoPunctuateStatic(collector, fieldRule);
                return;
            case 2:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadEndButtonBehaviorStatic(collector, fieldRule);
                return;
            case 3:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadWifiNetworksNotificationStatic(collector, fieldRule);
                return;
            case 4:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadLocationModeStatic(collector, fieldRule);
                return;
            default:
                // Mode 5 and any unexpected value fall through to here.
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadEnabledAccessibilityServicesStatic(collector, fieldRule);
                return;
        }
    }
}
