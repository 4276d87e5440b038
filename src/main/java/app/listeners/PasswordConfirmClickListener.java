/*
 * Runs the last step of a password reset in Auth. On OK it takes the trimmed new password from the
 * dialog, writes it into params, and starts PasswordSubmitTask with that map, which still carries
 * the token added by TokenConfirmClickListener.
 */
package app.listeners;

import android.view.View;

import org.welverex.inetprovider.activitys.Auth;

import app.ui.DialogUtils;

import com.google.gson.internal.LinkedTreeMap;

public final class PasswordConfirmClickListener implements View.OnClickListener {

    public final Auth activity;
    public final LinkedTreeMap params;
    public final DialogUtils.InputDialogHolder dialog;

    public PasswordConfirmClickListener(Auth activity, DialogUtils.InputDialogHolder dialog,
                                        LinkedTreeMap params) {
        this.activity = activity;
        this.dialog = dialog;
        this.params = params;
    }

    @Override
    public final void onClick(View v) {
        String password = dialog.input.getText().toString().trim();
        // An empty or whitespace-only entry keeps the dialog open and shows an error instead.
        if (password.isEmpty()) {
            DialogUtils.showMessageDialog(Auth.current, "\u0423\u043a\u0430\u0436\u0438\u0442\u0435 \u043f\u0430\u0440\u043e\u043b\u044c!", null);
        } else {
            // Both keys get the same value, and the caller's map is changed in place rather than
            // copied.
            params.put("psw1", password);
            params.put("psw2", password);
            activity.new PasswordSubmitTask(params).execute();
            // The dialog is closed only after the task starts, so failed validation never
            // dismisses it.
            dialog.dialog.cancel();
        }
    }
}
