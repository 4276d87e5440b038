package callbacks;

import android.view.View;

import org.welverex.inetprovider.activitys.BackMessage;

/**
 * OK button of the message after a new ticket: kind 2 reloads the ticket list. Other kinds do
 * nothing.
 */
public final class ReloadTicketsClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ReloadTicketsClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 2:
                // target is not used; the task is created on BackMessage.instance, which must
                // already be set when OK is pressed.
                BackMessage.instance.new LoadDialogsTask().execute();
                return;
            default:
                return;
        }
    }
}
