package app.callback;

/**
 * Five-way router over a shared collector; modes 0 to 3 are explicit.
 */
public final class SdkCallbackL implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback {
    public final int mode;
    public final ru.lorvimex.tds.sdk.core.DeviceInfoCollector collector;

    public SdkCallbackL(ru.lorvimex.tds.sdk.core.DeviceInfoCollector collector, int mode) {
        this.mode = mode;
        this.collector = collector;
    }

    @Override
    public final void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadScreenOffTimeoutStatic(collector, fieldRule);
                return;
            case 1:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadDateFormatStatic(collector, fieldRule);
                return;
            case 2:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadUsbMassStorageEnabledStatic(collector, fieldRule);
                return;
            case 3:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadHttpProxyStatic(collector, fieldRule);
                return;
            default:
                // Mode 4 and any other unmatched value use this handler.
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadAllowedGeolocationOriginsStatic(collector, fieldRule);
                return;
        }
    }
}
