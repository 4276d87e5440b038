package app.callback;

/**
 * Six-way router sharing one collector; modes 0 to 4 are explicit.
 */
public final class SdkCallbackI implements ru.lorvimex.tds.sdk.c.b_2.a_2 {
    public final int mode;
    public final ru.lorvimex.tds.sdk.c.a_2 dispatcher;

    public SdkCallbackI(ru.lorvimex.tds.sdk.c.a_2 deviceInfoCollector, int i) {
        this.mode = i;
        this.dispatcher = deviceInfoCollector;
    }

    @Override // ru.lorvimex.tds.sdk.c.b_2.a_2
    public final void a(ru.lorvimex.tds.sdk.c.b_2 fieldRule) {
        ru.lorvimex.tds.sdk.c.a_2 deviceInfoCollector = this.dispatcher;
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.c.a_2.x0(deviceInfoCollector, fieldRule);
                return;
            case 1:
                ru.lorvimex.tds.sdk.c.a_2.t(deviceInfoCollector, fieldRule);
                return;
            case 2:
                ru.lorvimex.tds.sdk.c.a_2.E(deviceInfoCollector, fieldRule);
                return;
            case 3:
                ru.lorvimex.tds.sdk.c.a_2.K(deviceInfoCollector, fieldRule);
                return;
            case 4:
                ru.lorvimex.tds.sdk.c.a_2.C(deviceInfoCollector, fieldRule);
                return;
            default:
                // Mode 5 and any unexpected value fall through to here.
                ru.lorvimex.tds.sdk.c.a_2.r0(deviceInfoCollector, fieldRule);
                return;
        }
    }
}
