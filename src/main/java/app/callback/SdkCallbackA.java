package app.callback;

/**
 * Routes one field rule to one of two static handlers, chosen by the mode fixed at construction.
 */
public final class SdkCallbackA implements ru.lorvimex.tds.sdk.c.b_2.a_2 {
    public final int mode;

    public SdkCallbackA(int i) {
        this.mode = i;
    }

    @Override // ru.lorvimex.tds.sdk.c.b_2.a_2
    public final void a(ru.lorvimex.tds.sdk.c.b_2 fieldRule) {
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.c.a_2.c(fieldRule);
                return;
            default:
                // Any mode other than 0 lands here, so unknown values never fail.
                ru.lorvimex.tds.sdk.c.a_2.P(fieldRule);
                return;
        }
    }
}
