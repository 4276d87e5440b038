package app.callback;

/**
 * Five-way router over a shared collector; modes 0 to 3 are explicit.
 */
public final class SdkCallbackK implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback {
    public final int mode;
    public final ru.lorvimex.tds.sdk.core.DeviceInfoCollector dispatcher;

    public SdkCallbackK(ru.lorvimex.tds.sdk.core.DeviceInfoCollector deviceInfoCollector, int i) {
        this.mode = i;
        this.dispatcher = deviceInfoCollector;
    }

    @Override // ru.lorvimex.tds.sdk.c.b_2.a_2
    public final void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        ru.lorvimex.tds.sdk.core.DeviceInfoCollector deviceInfoCollector = this.dispatcher;
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadScreenBrightnessModeStatic(deviceInfoCollector, fieldRule);
                return;
            case 1:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadBluetoothDiscoverabilityTimeoutStatic(deviceInfoCollector, fieldRule);
                return;
            case 2:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadTransitionAnimationScaleStatic(deviceInfoCollector, fieldRule);
                return;
            case 3:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadDeviceProvisionedStatic(deviceInfoCollector, fieldRule);
                return;
            default:
                // Mode 4 and any other unmatched value use this handler.
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadSpeakPasswordStatic(deviceInfoCollector, fieldRule);
                return;
        }
    }
}
