package app.callback;

/**
 * Four-way router keyed by the constructor mode; only 0, 1 and 2 are matched explicitly.
 */
public final class SdkCallbackD implements ru.lorvimex.tds.sdk.c.b_2.a_2 {
    public final int mode;

    public SdkCallbackD(int i) {
        this.mode = i;
    }

    @Override // ru.lorvimex.tds.sdk.c.b_2.a_2
    public final void a(ru.lorvimex.tds.sdk.c.b_2 fieldRule) {
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.c.a_2.i(fieldRule);
                return;
            case 1:
                ru.lorvimex.tds.sdk.c.a_2.w(fieldRule);
                return;
            case 2:
                ru.lorvimex.tds.sdk.c.a_2.E(fieldRule);
                return;
            default:
                // Mode 3 and any unexpected mode both reach this handler.
                ru.lorvimex.tds.sdk.c.a_2.c1(fieldRule);
                return;
        }
    }
}
