package app.callback;

/**
 * Four-way router keyed by the constructor mode; only 0, 1 and 2 are matched explicitly.
 */
public final class SdkCallbackD implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback {
    public final int mode;

    public SdkCallbackD(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadBuildId(fieldRule);
                return;
            case 1:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadSdkInt(fieldRule);
                return;
            case 2:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadTimeZoneName(fieldRule);
                return;
            default:
                // Mode 3 and any unexpected mode both reach this handler.
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadRootStorageTotal(fieldRule);
                return;
        }
    }
}
