package app.callback;

/**
 * Five-way router over a shared collector; modes 0 to 3 are explicit.
 */
public final class SdkCallbackJ implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback {
    public final int mode;
    public final ru.lorvimex.tds.sdk.core.DeviceInfoCollector collector;

    public SdkCallbackJ(ru.lorvimex.tds.sdk.core.DeviceInfoCollector collector, int mode) {
        this.mode = mode;
        this.collector = collector;
    }

    @Override
    public final void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadScreenBrightnessStatic(collector, fieldRule);
                return;
            case 1:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadVibrateWhenRingingStatic(collector, fieldRule);
                return;
            case 2:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadStayOnWhilePluggedInStatic(collector, fieldRule);
                return;
            case 3:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadDevelopmentSettingsEnabledStatic(collector, fieldRule);
                return;
            default:
                // Mode 4 and any out-of-range value land here.
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadAccessibilityEnabledStatic(collector, fieldRule);
                return;
        }
    }
}
