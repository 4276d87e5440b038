package app.callback;

public final class SdkCallbackB implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback {
    /**
     * Plain long arithmetic that wraps on overflow, e.g. 3*4+5+6 gives 23.
     */
    public static long multiplyAdd(long value, long factor, long offset, long extra) {
        return (value * factor) + offset + extra;
    }

    @Override
    public void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        // Has no mode; every rule goes to the same handler.
        ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadBrand(fieldRule);
    }
}
