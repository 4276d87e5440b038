package app.callback;

/**
 * Five-way router over a shared collector; modes 0 to 3 are explicit.
 */
public final class SdkCallbackK implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback {
    public final int mode;
    public final ru.lorvimex.tds.sdk.core.DeviceInfoCollector collector;

    public SdkCallbackK(ru.lorvimex.tds.sdk.core.DeviceInfoCollector collector, int mode) {
        this.mode = mode;
        this.collector = collector;
    }

    @Override
    public final void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadScreenBrightnessModeStatic(collector, fieldRule);
                return;
            case 1:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadBluetoothDiscoverabilityTimeoutStatic(collector, fieldRule);
                return;
            case 2:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadTransitionAnimationScaleStatic(collector, fieldRule);
                return;
            case 3:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadDeviceProvisionedStatic(collector, fieldRule);
                return;
            default:
                // Mode 4 and any other unmatched value use this handler.
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadSpeakPasswordStatic(collector, fieldRule);
                return;
        }
    }
}
