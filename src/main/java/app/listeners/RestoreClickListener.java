package app.listeners;

import android.view.View;

import org.welverex.inetprovider.activitys.Auth;
import org.welverex.inetprovider.activitys.Impostazioni;

import app.ui.DialogUtils;

import com.google.gson.internal.LinkedTreeMap;

/**
 * Kind 0 starts the password reset for the login typed into the input dialog and closes it;
 * kind 1 saves the new password given as a string.
 */
public final class RestoreClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * Arguments come as target, kind, extra. The type of extra depends on kind.
     */
    public RestoreClickListener(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                {
                    Auth activity = (Auth) this.target;
                    DialogUtils.InputDialogHolder holder = (DialogUtils.InputDialogHolder) this.extra;
                    // Only surrounding spaces are trimmed; an empty login is still sent.
                    String login = holder.input.getText().toString().trim();
                    activity.new ResetPasswordTask(login).execute();
                    holder.dialog.cancel();
                    return;
                }
            case 1:
                {
                    Impostazioni activity = (Impostazioni) this.target;
                    LinkedTreeMap params = new LinkedTreeMap<>();
                    // extra is stored as given under user_password, so kind 1 expects the new
                    // password string.
                    params.put("user_password", this.extra);
                    activity.new SaveUserInfoTask(params).execute();
                    return;
                }
            // Any other kind does nothing.
            default:
                return;
        }
    }
}
