package app.callback;

/**
 * Three-way router: mode 0 and 1 pick dedicated handlers, everything else shares the last.
 */
public final class SdkCallbackC implements ru.lorvimex.tds.sdk.c.b_2.a_2 {
    public final int mode;

    public SdkCallbackC(int i) {
        this.mode = i;
    }

    @Override // ru.lorvimex.tds.sdk.c.b_2.a_2
    public final void a(ru.lorvimex.tds.sdk.c.b_2 fieldRule) {
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.c.a_2.e(fieldRule);
                return;
            case 1:
                ru.lorvimex.tds.sdk.c.a_2.O(fieldRule);
                return;
            default:
                // Catches mode 2 and any out-of-range value alike.
                ru.lorvimex.tds.sdk.c.a_2.z(fieldRule);
                return;
        }
    }
}
