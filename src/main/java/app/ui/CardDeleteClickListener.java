/*
 * Handles a button click in one of two modes picked by kind, and dialog and extra hold different
 * types in each. DialogUtils.showMessageDialog uses kind 0 for its OK button, so the dialog's
 * cancel listener runs before the optional callback. Other kinds expect a Kotlin one-argument
 * function in dialog and the card in extra, and both are checked before invoke.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Kind 0 closes the dialog and forwards the click to an optional listener;
 * any other kind passes the card to the delete callback.
 */
public final class CardDeleteClickListener implements View.OnClickListener {

    public final Object dialog;
    public final Object extra;
    public final int kind;
    public CardDeleteClickListener(Object dialog, int kind, Object extra) {
        this.dialog = dialog;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ((AlertDialog) dialog).cancel();
                if (extra != null) {
                    ((View.OnClickListener) extra).onClick(view);
                }
                return;
            }
            default: {
                // The casts throw ClassCastException if the constructor got the wrong types for
                // this kind.
                kotlin.jvm.functions.Function1 onDeleteClick = (kotlin.jvm.functions.Function1) dialog;
                y7.a_2 card = (y7.a_2) extra;
                util.Checks.checkParameterNotNull(onDeleteClick, "$onDeleteClick");
                util.Checks.checkParameterNotNull(card, "$card");
                onDeleteClick.invoke(card);
                return;
            }
        }
    }

}
