/*
 * Dispatches a button click by the kind chosen at construction. Kind 0 reads the trimmed text
 * typed into an input dialog on the BackMessage screen and, if it is detailed enough, asks for
 * confirmation before handing it to SendMessageClickListener. Any other kind passes extra to a
 * handler taken from target. Since target and extra are untyped, each construction site must pair
 * the kind with objects of the matching types, or the casts in onClick throw ClassCastException.
 */
package app.listeners;

import android.view.View;

import org.welverex.inetprovider.activitys.BackMessage;

import app.ui.DialogUtils;

public final class ActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object extra;

    public ActionClickListener(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                {
                    BackMessage activity = (BackMessage) this.target;
                    DialogUtils.InputDialogHolder holder = (DialogUtils.InputDialogHolder) this.extra;
                    String message = holder.input.getText().toString().trim();
                    // Only reasonably detailed messages (several words) are sent
                    if (message.length() >= 10 && message.contains(" ")) {
                        // Example: "call me back" has 12 characters and a space, so it passes,
                        // while "helloworld1" has no space and gets the error dialog. The confirm
                        // listener receives the same holder so it can close the input dialog once
                        // sending starts.
                        DialogUtils.showAskDialog(BackMessage.instance,
                                "\u0423\u043a\u0430\u0437\u0430\u043d\u043d\u043e\u0435 \u0432\u0430\u043c\u0438 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435, \u0431\u0443\u0434\u0435\u0442 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u043e \u0430\u0434\u043c\u0438\u043d\u0438\u0441\u0442\u0440\u0430\u0442\u043e\u0440\u0443. \u041f\u0440\u043e\u0434\u043e\u0436\u0438\u0442\u044c?",
                                new SendMessageClickListener(activity, message, holder));
                    } else {
                        DialogUtils.showMessageDialog(BackMessage.instance,
                                "\u0423\u043a\u0430\u0436\u0438\u0442\u0435 \u0431\u043e\u043b\u0435\u0435 \u043f\u043e\u0434\u0440\u043e\u0431\u043d\u043e \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435!",
                                null);
                    }
                    return;
                }
            default:
                {
                    // Every kind other than 0 lands here, and extra is passed unchanged to invoke
                    // on the target's b.
                    i8.a_2 handler = (i8.a_2) this.target;
                    h8.d_2 state = (h8.d_2) this.extra;
                    handler.b.invoke(state);
                    return;
                }
        }
    }
}
