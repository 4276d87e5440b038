package app.callback;

/**
 * Three-way router: mode 0 and 1 pick dedicated handlers, everything else shares the last.
 */
public final class SdkCallbackC implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback {
    public final int mode;

    public SdkCallbackC(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadDevice(fieldRule);
                return;
            case 1:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadExternalStorageState(fieldRule);
                return;
            default:
                // Catches mode 2 and any out-of-range value alike.
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadModel(fieldRule);
                return;
        }
    }
}
