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
    public final Object sdkInstance;
    public final int kind;
    public PaymentMethodClickListener(Object dialog, int kind, Object sdkInstance) {
        this.dialog = dialog;
        this.kind = kind;
        this.sdkInstance = sdkInstance;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ((AlertDialog) dialog).cancel();
                ((View.OnClickListener) sdkInstance).onClick(view);
                return;
            }
            default: {
                p_2 chooser = (p_2) dialog;
                q_2.a_2 sdkInstance1 = (q_2.a_2) sdkInstance;
                util.Checks.checkParameterNotNull(chooser, "this$0");
                util.Checks.checkParameterNotNull(sdkInstance1, "$state");
                kotlin.jvm.functions.Function0<kotlin.Unit> chosen;
                switch (sdkInstance1.a) {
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
