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
                j5.k_2.e(chooser, "this$0");
                j5.k_2.e(sdkInstance1, "$state");
                i5.a_2<y4.k_2> chosen;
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
                        throw new l1.j_2();
                }
                chosen.invoke();
                return;
            }
        }
    }

}
