package app.callback;

/**
 * Five-way router over a shared collector; modes 0 to 3 are explicit.
 */
public final class SdkCallbackK implements ru.lorvimex.tds.sdk.c.b_2.a_2 {
    public final int mode;
    public final ru.lorvimex.tds.sdk.c.a_2 dispatcher;

    public SdkCallbackK(ru.lorvimex.tds.sdk.c.a_2 deviceInfoCollector, int i) {
        this.mode = i;
        this.dispatcher = deviceInfoCollector;
    }

    @Override // ru.lorvimex.tds.sdk.c.b_2.a_2
    public final void a(ru.lorvimex.tds.sdk.c.b_2 fieldRule) {
        ru.lorvimex.tds.sdk.c.a_2 deviceInfoCollector = this.dispatcher;
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.c.a_2.Q(deviceInfoCollector, fieldRule);
                return;
            case 1:
                ru.lorvimex.tds.sdk.c.a_2.a0(deviceInfoCollector, fieldRule);
                return;
            case 2:
                ru.lorvimex.tds.sdk.c.a_2.v0(deviceInfoCollector, fieldRule);
                return;
            case 3:
                ru.lorvimex.tds.sdk.c.a_2.l(deviceInfoCollector, fieldRule);
                return;
            default:
                // Mode 4 and any other unmatched value use this handler.
                ru.lorvimex.tds.sdk.c.a_2.B(deviceInfoCollector, fieldRule);
                return;
        }
    }
}
