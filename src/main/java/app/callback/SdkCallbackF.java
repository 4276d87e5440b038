package app.callback;

public final class SdkCallbackF implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback {
    public final int mode;
    /**
     * Collector passed to every handler, so each reads from the same instance.
     */
    public final ru.lorvimex.tds.sdk.core.DeviceInfoCollector collector;

    public SdkCallbackF(ru.lorvimex.tds.sdk.core.DeviceInfoCollector collector, int mode) {
        this.mode = mode;
        this.collector = collector;
    }

    @Override
    public final void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        // Mode selects one of seven handlers; only 0 through 5 are matched explicitly.
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadSafeModeStatic(collector, fieldRule);
                return;
            case 1:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadLatitudeStatic(collector, fieldRule);
                return;
            case 2:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadAutoReplaceStatic(collector, fieldRule);
                return;
            case 3:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadFontScaleStatic(collector, fieldRule);
                return;
            case 4:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadAirplaneModeRadiosStatic(collector, fieldRule);
                return;
            case 5:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadSkipFirstUseHintsStatic(collector, fieldRule);
                return;
            default:
                // Mode 6 and any unexpected value end up here.
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadEnabledInputMethodsStatic(collector, fieldRule);
                return;
        }
    }
}
