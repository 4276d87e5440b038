package app.callback;

/**
 * Two-way router on mode; 0 is the only value with its own handler.
 */
public final class SdkCallbackE implements ru.lorvimex.tds.sdk.c.b_2.a_2 {
    public final int mode;

    public SdkCallbackE(int i) {
        this.mode = i;
    }

    @Override // ru.lorvimex.tds.sdk.c.b_2.a_2
    public final void a(ru.lorvimex.tds.sdk.c.b_2 fieldRule) {
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.c.a_2.j(fieldRule);
                return;
            default:
                // Default branch, so modes other than 0 never throw here.
                ru.lorvimex.tds.sdk.c.a_2.x(fieldRule);
                return;
        }
    }
}
