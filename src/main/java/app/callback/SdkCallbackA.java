package app.callback;

/**
 * Routes one field rule to one of two static handlers, chosen by the mode fixed at construction.
 */
public final class SdkCallbackA implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback {
    public final int mode;

    public SdkCallbackA(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadBootloader(fieldRule);
                return;
            default:
                // Any mode other than 0 lands here, so unknown values never fail.
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadAvailableLocaleCount(fieldRule);
                return;
        }
    }
}
