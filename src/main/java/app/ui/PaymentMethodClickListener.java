/*
 * Dispatches a click in one of two modes picked by kind. DialogUtils.showAskDialog uses kind 0 on
 * its OK button. There the dialog is cancelled first and extra is then called directly, so it must
 * be non-null. In the other mode dialog holds the chooser and extra holds the state, and state.a
 * selects one of four Function0 fields on the chooser.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import r8.p_2;
import r8.q_2;

/**
 * Kind 0 closes the dialog and forwards the click; any other kind runs the
 * callback that matches the chosen payment method.
 */
public final class PaymentMethodClickListener implements View.OnClickListener {

    public final Object dialog;
    public final Object extra;
    public final int kind;
    public PaymentMethodClickListener(Object dialog, int kind, Object extra) {
        this.dialog = dialog;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ((AlertDialog) dialog).cancel();
                ((View.OnClickListener) extra).onClick(view);
                return;
            }
            default: {
                p_2 chooser = (p_2) dialog;
                q_2.a_2 state = (q_2.a_2) extra;
                util.Checks.checkParameterNotNull(chooser, "this$0");
                util.Checks.checkParameterNotNull(state, "$state");
                kotlin.jvm.functions.Function0<kotlin.Unit> chosen;
                // YandexPay and Unknown do nothing, any unlisted constant throws
                // NoWhenBranchMatchedException, and a null state.a throws NullPointerException in
                // the switch.
                switch (state.a) {
                    case SBP:
                        chosen = chooser.c_4;
                        break;
                    case Cards:
                        chosen = chooser.d;
                        break;
                    case TinkoffPay:
                        chosen = chooser.b;
                        break;
                    case MirPay:
                        chosen = chooser.e;
                        break;
                    case YandexPay:
                    case Unknown:
                        return;
                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }
                chosen.invoke();
                return;
            }
        }
    }

}
