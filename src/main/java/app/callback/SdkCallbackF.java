package app.callback;

public final class SdkCallbackF implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback {
    public final int mode;
    /**
     * Collector passed to every handler, so each reads from the same instance.
     */
    public final ru.lorvimex.tds.sdk.core.DeviceInfoCollector dispatcher;

    public SdkCallbackF(ru.lorvimex.tds.sdk.core.DeviceInfoCollector deviceInfoCollector, int i) {
        this.mode = i;
        this.dispatcher = deviceInfoCollector;
    }

    @Override // ru.lorvimex.tds.sdk.c.b_2.a_2
    public final void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        ru.lorvimex.tds.sdk.core.DeviceInfoCollector deviceInfoCollector = this.dispatcher;
        // Mode selects one of seven handlers; only 0 through 5 are matched explicitly.
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadSafeModeStatic(deviceInfoCollector, fieldRule);
                return;
            case 1:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadLatitudeStatic(deviceInfoCollector, fieldRule);
                return;
            case 2:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadAutoReplaceStatic(deviceInfoCollector, fieldRule);
                return;
            case 3:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadFontScaleStatic(deviceInfoCollector, fieldRule);
                return;
            case 4:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadAirplaneModeRadiosStatic(deviceInfoCollector, fieldRule);
                return;
            case 5:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadSkipFirstUseHintsStatic(deviceInfoCollector, fieldRule);
                return;
            default:
                // Mode 6 and any unexpected value end up here.
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadEnabledInputMethodsStatic(deviceInfoCollector, fieldRule);
                return;
        }
    }
}
