package app.callback;

/**
 * Two-way router on mode; 0 is the only value with its own handler.
 */
public final class SdkCallbackE implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback {
    public final int mode;

    public SdkCallbackE(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadManufacturer(fieldRule);
                return;
            default:
                // Default branch, so modes other than 0 never throw here.
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadSecurityPatch(fieldRule);
                return;
        }
    }
}
