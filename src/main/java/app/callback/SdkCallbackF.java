package app.callback;

public final class SdkCallbackF implements ru.lorvimex.tds.sdk.c.b_2.a_2 {
    public final int mode;
    /**
     * Collector passed to every handler, so each reads from the same instance.
     */
    public final ru.lorvimex.tds.sdk.c.a_2 dispatcher;

    public SdkCallbackF(ru.lorvimex.tds.sdk.c.a_2 deviceInfoCollector, int i) {
        this.mode = i;
        this.dispatcher = deviceInfoCollector;
    }

    @Override // ru.lorvimex.tds.sdk.c.b_2.a_2
    public final void a(ru.lorvimex.tds.sdk.c.b_2 fieldRule) {
        ru.lorvimex.tds.sdk.c.a_2 deviceInfoCollector = this.dispatcher;
        // Mode selects one of seven handlers; only 0 through 5 are matched explicitly.
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.c.a_2.R(deviceInfoCollector, fieldRule);
                return;
            case 1:
                ru.lorvimex.tds.sdk.c.a_2.D(deviceInfoCollector, fieldRule);
                return;
            case 2:
                ru.lorvimex.tds.sdk.c.a_2.o(deviceInfoCollector, fieldRule);
                return;
            case 3:
                ru.lorvimex.tds.sdk.c.a_2.f(deviceInfoCollector, fieldRule);
                return;
            case 4:
                ru.lorvimex.tds.sdk.c.a_2.M(deviceInfoCollector, fieldRule);
                return;
            case 5:
                ru.lorvimex.tds.sdk.c.a_2.Y(deviceInfoCollector, fieldRule);
                return;
            default:
                // Mode 6 and any unexpected value end up here.
                ru.lorvimex.tds.sdk.c.a_2.p(deviceInfoCollector, fieldRule);
                return;
        }
    }
}
