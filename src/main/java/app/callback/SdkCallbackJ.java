package app.callback;

/**
 * Five-way router over a shared collector; modes 0 to 3 are explicit.
 */
public final class SdkCallbackJ implements ru.lorvimex.tds.sdk.c.b_2.a_2 {
    public final int mode;
    public final ru.lorvimex.tds.sdk.c.a_2 dispatcher;

    public SdkCallbackJ(ru.lorvimex.tds.sdk.c.a_2 deviceInfoCollector, int i) {
        this.mode = i;
        this.dispatcher = deviceInfoCollector;
    }

    @Override // ru.lorvimex.tds.sdk.c.b_2.a_2
    public final void a(ru.lorvimex.tds.sdk.c.b_2 fieldRule) {
        ru.lorvimex.tds.sdk.c.a_2 deviceInfoCollector = this.dispatcher;
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.c.a_2.c(deviceInfoCollector, fieldRule);
                return;
            case 1:
                ru.lorvimex.tds.sdk.c.a_2.H(deviceInfoCollector, fieldRule);
                return;
            case 2:
                ru.lorvimex.tds.sdk.c.a_2.z(deviceInfoCollector, fieldRule);
                return;
            case 3:
                ru.lorvimex.tds.sdk.c.a_2.U(deviceInfoCollector, fieldRule);
                return;
            default:
                // Mode 4 and any out-of-range value land here.
                ru.lorvimex.tds.sdk.c.a_2.Z(deviceInfoCollector, fieldRule);
                return;
        }
    }
}
