package app.callback;

/**
 * Six-way router sharing one collector; modes 0 to 4 are explicit.
 */
public final class SdkCallbackI implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback {
    public final int mode;
    public final ru.lorvimex.tds.sdk.core.DeviceInfoCollector dispatcher;

    public SdkCallbackI(ru.lorvimex.tds.sdk.core.DeviceInfoCollector deviceInfoCollector, int i) {
        this.mode = i;
        this.dispatcher = deviceInfoCollector;
    }

    @Override // ru.lorvimex.tds.sdk.c.b_2.a_2
    public final void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        ru.lorvimex.tds.sdk.core.DeviceInfoCollector deviceInfoCollector = this.dispatcher;
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadRealScreenSizeStatic(deviceInfoCollector, fieldRule);
                return;
            case 1:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadAutoPunctuateStatic(deviceInfoCollector, fieldRule);
                return;
            case 2:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadEndButtonBehaviorStatic(deviceInfoCollector, fieldRule);
                return;
            case 3:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadWifiNetworksNotificationStatic(deviceInfoCollector, fieldRule);
                return;
            case 4:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadLocationModeStatic(deviceInfoCollector, fieldRule);
                return;
            default:
                // Mode 5 and any unexpected value fall through to here.
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadEnabledAccessibilityServicesStatic(deviceInfoCollector, fieldRule);
                return;
        }
    }
}
