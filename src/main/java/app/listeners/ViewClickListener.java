/*
 * Runs one of five actions chosen by kind, casting target to the type each action needs. Kind 0
 * calls onBackPressed on the activity held in a CreateConnectionTask's outer field. Kind 1
 * forwards the click to MultiSelectChallengeActivity.onSubmitClicked. Kind 2 calls d() on target's
 * c. Kind 3 clears an AcqTextFieldView. Any other kind shows the value from fragment.Z and then
 * calls g().
 */
package app.listeners;

import android.view.View;

import org.welverex.inetprovider.activitys.RequestConnect;

import ru.lorvimex.tds.sdk.ui.activity.MultiSelectChallengeActivity;
import ru.tinkoff.acquiring.sdk.smartfield.AcqTextFieldView;

public final class ViewClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                ((RequestConnect.CreateConnectionTask) this.target).outer.onBackPressed();
                return;
            case 1:
                ((MultiSelectChallengeActivity) this.target).onSubmitClicked(v);
                return;
            case 2:
                {
                    b8.e_2 holder = (b8.e_2) this.target;
                    holder.c.d();
                    return;
                }
            case 3:
                {
                    AcqTextFieldView textFieldView = (AcqTextFieldView) this.target;
                    // Setting empty text clears the field in place.
                    textFieldView.setText("");
                    return;
                }
            default:
                {
                    u9.d_2 fragment = (u9.d_2) this.target;
                    fragment.Z.getValue().show();
                    fragment.g();
                    return;
                }
        }
    }
}
