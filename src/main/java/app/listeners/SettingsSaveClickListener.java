/*
 * Saves contact details on the Impostazioni screen. The email and phone are fixed when the
 * listener is built, so later edits are not seen. On click it builds a params map holding only the
 * non-empty fields and starts SaveUserInfoTask with it.
 */
package app.listeners;

import android.view.View;

import org.welverex.inetprovider.activitys.Impostazioni;

import com.google.gson.internal.LinkedTreeMap;

public final class SettingsSaveClickListener implements View.OnClickListener {

    public final Impostazioni activity;
    public final String email;
    public final String phone;

    public SettingsSaveClickListener(Impostazioni activity, String email, String phone) {
        this.activity = activity;
        this.email = email;
        this.phone = phone;
    }

    @Override
    public final void onClick(View v) {
        LinkedTreeMap params = new LinkedTreeMap<>();
        if (!email.isEmpty()) {
            params.put("email", email);
        }
        if (!phone.isEmpty()) {
            // The phone is sent under the sms key with +7 in front, for example 1234567890 becomes
            // +71234567890.
            params.put("sms", phone.isEmpty() ? "" : "+7".concat(phone));
        }
        activity.new SaveUserInfoTask(params).execute();
    }
}
