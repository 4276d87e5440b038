package app.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Kind 0 closes the dialog and forwards the click to an optional listener;
 * any other kind hands the captured state to its owner's callback.
 */
public final class DialogCancelClickListener implements View.OnClickListener {

    public final int kind;
    public final Object dialog;
    public final Object extra;
    /**
     * Kind 0 expects an AlertDialog and an optional View.OnClickListener. Other kinds expect the
     * owner and state cast below.
     */
    public DialogCancelClickListener(Object dialog, int kind, Object extra) {
        this.dialog = dialog;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ((AlertDialog) dialog).cancel();
                // A null extra makes the click only close the dialog.
                if (extra != null) {
                    ((View.OnClickListener) extra).onClick(view);
                }
                return;
            }
            default: {
                i8.a_2 owner = (i8.a_2) dialog;
                h8.d_2 state = (h8.d_2) extra;
                util.Checks.checkParameterNotNull(owner, "this$0");
                util.Checks.checkParameterNotNull(state, "$state");
                owner.c.invoke(state);
                return;
            }
        }
    }

}
