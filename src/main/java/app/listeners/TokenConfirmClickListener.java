/*
 * Runs the second step of a password reset in Auth. On OK it checks the code typed into the dialog
 * and stores it in params under token. It then opens a new input dialog for the password, wiring
 * its cancel button to SwitchClickListener kind 0 and its OK button to
 * PasswordConfirmClickListener with the same params. The current dialog closes only after the next
 * one is shown.
 */
package app.listeners;

import android.view.View;

import org.welverex.inetprovider.activitys.Auth;


import app.ui.DialogUtils;

import com.google.gson.internal.LinkedTreeMap;

public final class TokenConfirmClickListener implements View.OnClickListener {

    public final Auth activity;
    public final LinkedTreeMap params;
    public final DialogUtils.InputDialogHolder dialog;

    public TokenConfirmClickListener(Auth activity, DialogUtils.InputDialogHolder dialog,
                                     LinkedTreeMap params) {
        this.activity = activity;
        this.dialog = dialog;
        this.params = params;
    }

    @Override
    public final void onClick(View v) {
        String token = dialog.input.getText().toString().trim();
        // Empty input leaves this dialog open and shows an error.
        if (token.isEmpty()) {
            DialogUtils.showMessageDialog(Auth.current, "\u0423\u043a\u0430\u0436\u0438\u0442\u0435 \u043a\u043e\u0434!", null);
        } else {
            // The map is shared with the next step, so the token reaches the password submit task
            // alongside psw1 and psw2.
            params.put("token", token);
            DialogUtils.InputDialogHolder passwordDialog = DialogUtils.createInputDialog(Auth.current,
                    "\u0423\u043a\u0430\u0436\u0438\u0442\u0435 \u043d\u043e\u0432\u044b\u0439 \u043f\u0430\u0440\u043e\u043b\u044c",
                    "\u041f\u0430\u0440\u043e\u043b\u044c");
            passwordDialog.cancelButton.setOnClickListener(new SwitchClickListener(0, passwordDialog));
            passwordDialog.okButton.setOnClickListener(
                    new PasswordConfirmClickListener(activity, passwordDialog, params));
            passwordDialog.dialog.show();
            dialog.dialog.cancel();
        }
    }
}
