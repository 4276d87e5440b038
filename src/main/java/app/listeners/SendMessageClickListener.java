/*
 * Confirms the BackMessage feedback flow: it starts CreateTicketTask with the message
 * ActionClickListener already checked, then closes the dialog it was given.
 */
package app.listeners;

import android.view.View;

import org.welverex.inetprovider.activitys.BackMessage;

import app.ui.DialogUtils;

public final class SendMessageClickListener implements View.OnClickListener {

    public final BackMessage activity;
    public final String message;
    public final DialogUtils.InputDialogHolder dialog;

    public SendMessageClickListener(BackMessage activity, String message,
                                    DialogUtils.InputDialogHolder dialog) {
        this.activity = activity;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        activity.new CreateTicketTask(this.message).execute();
        // The dialog cancelled here is the input dialog handed over from ActionClickListener's
        // holder.
        this.dialog.dialog.cancel();
    }
}
