package callbacks;

import android.view.View;

import org.welverex.inetprovider.activitys.Auth;

/**
 * OK button of the reset message: kind 1 opens the code dialog with the reset task's response.
 * Other kinds do nothing.
 */
public final class ResetCallback implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ResetCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 1:
                // target must be the Auth.ResetPasswordTask whose response is shown, and
                // Auth.current must be set by the time the button is pressed.
                Auth.showCodeDialog(Auth.current, ((Auth.ResetPasswordTask) this.target).response);
                return;
            default:
                return;
        }
    }
}
