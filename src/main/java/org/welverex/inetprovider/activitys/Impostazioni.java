/*
 * Account settings screen for contact e-mail, phone, password and an internet on/off switch.
 * onCreate fills the fields from MainActivity.abonentData and derives inetAllowed from its
 * allow_internet value. saveDef and savePasw validate input and ask for confirmation through a
 * dialog whose listener receives the values, and inetOnOff runs ToggleInternetTask. Each task
 * shows the shared loading dialog when built, sends one GET to system_api with the session id, and
 * hides the dialog afterwards. On a saved reply, SaveUserInfoTask sets MainActivity.loginPending
 * and stores any new password in preferences.
 */
package org.welverex.inetprovider.activitys;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.LoadingDialog;

import app.listeners.FlagClickListener;
import app.listeners.RestoreClickListener;
import app.listeners.SettingsSaveClickListener;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.internal.LinkedTreeMap;

import java.net.URLEncoder;

import org.welverex.holinet.R;
import org.welverex.inetprovider.MainActivity;

import app.ui.DialogUtils;
import app.ui.HttpConfig;
import app.ui.JsonHelper;
import app.ui.TextViewUtils;

import prefs.PrefsStore;

import org.jsoup.Jsoup;
import org.welverex.inetprovider.standart.Global;
import org.jsoup.Connection.Response;

import org.jsoup.Connection;

public class Impostazioni extends AppCompatActivity {

    public static Impostazioni instance;

    public EditText passwordField, emailField;
    public MaskedEditText phoneField;
    public TextView inetNameView;
    public Button inetControlButton;

    /**
     * Mirrors the server's allow_internet value and is true only for the string "1". After a
     * successful toggle it is flipped locally, not read again from the server.
     */
    public boolean inetAllowed;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impostazioni);

        instance = this;
        init();

        inetAllowed = String.valueOf(MainActivity.abonentData.get("allow_internet")).equals("1");
        // A missing sms key gives the string "null", which has 4 characters and so fills nothing.
        String phone = String.valueOf(MainActivity.abonentData.get("sms"));

        // A 12-character number drops its first two characters, and a 10-character one is used as
        // is. Any other length leaves the phone field unset.
        if(!phone.isEmpty())
        if(phone.length() == 12)
            TextViewUtils.setHtmlText(phoneField, phone.substring(2));
        else if(phone.length() == 10)
            TextViewUtils.setHtmlText(phoneField, phone);

        TextViewUtils.setHtmlText(emailField, String.valueOf(MainActivity.abonentData.get("email")));

        updateInetLabels();
    }

    public void saveDef(View v) {
        // getRawText gives the masked field's input without the mask. Spaces, dashes and
        // parentheses are then removed.
        String email = emailField.getText().toString().trim(),
                phone = phoneField.getRawText().toString().replaceAll("[ \\-()]", "").trim();

        // The checks run in order, and the first failure shows its message. An empty e-mail or
        // phone skips its checks, so both can be blank and still be saved. A non-empty phone must
        // match Patterns.PHONE and be exactly 10 characters long.
        if(!email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches())
            DialogUtils.showMessageDialog(instance, "Укажите корректно e-mail!", null);
        else if(!phone.isEmpty() && !Patterns.PHONE.matcher(phone).matches())
            DialogUtils.showMessageDialog(instance, "Укажите корректно номер телефона!", null);
        else if(!phone.isEmpty() && phone.length() != 10)
            DialogUtils.showMessageDialog(instance, "Укажите корректно номер телефона!", null);
        else
            DialogUtils.showAskDialog(instance, "Сохранить новую информацию?",
                new SettingsSaveClickListener(this, email, phone));
    }

    public void savePasw(View v) {
        String text = passwordField.getText().toString();

        // Any non-empty text is accepted, even spaces only. It is passed to RestoreClickListener
        // with mode 1.
        if(text.isEmpty())
            DialogUtils.showMessageDialog(instance, "Укажите пароль!", null);
        else
            DialogUtils.showAskDialog(instance, "Установить новый пароль?",
                new RestoreClickListener(this, 1, text));
    }

    public void back(View v) {
        onBackPressed();
    }

    public void inetOnOff(View v) {new ToggleInternetTask().execute();}

    public final void init() {
        phoneField = findViewById(R.id.phone);

        emailField = findViewById(R.id.email);

        passwordField = findViewById(R.id.newPassword);

        inetNameView = findViewById(R.id.inetName);
        inetControlButton = findViewById(R.id.inetControl);
    }

    /**
     * Both labels follow inetAllowed. The button text names the opposite state, the one a tap
     * would switch to.
     */
    public final void updateInetLabels() {
        TextViewUtils.setHtmlText(inetNameView, inetAllowed ?
                "Интернет активен" : "Интернет выключен");
        TextViewUtils.setHtmlText(inetControlButton, inetAllowed ? "ВЫКЛ" : "ВКЛ");
    }

    /**
     * Asks the server to toggle the block of type b_own2. The request carries no target state, so
     * the local flag is inverted on success.
     */
    @SuppressLint("StaticFieldLeak")
    public final class ToggleInternetTask extends AsyncTask<String, Void, Response> {

        public ToggleInternetTask() {
            LoadingDialog.show(instance);
        }

        @Override
        public final Response doInBackground(String... params) {
            Response response = null;

            try {
                // Here arg1 is serialized from a map by JsonHelper.toJson, not built by string
                // concatenation.
                LinkedTreeMap data = new LinkedTreeMap<>();
                data.put("block_type", "b_own2");
                data.put("suid", String.valueOf(MainActivity.sessionData.get("session_id")));

                String sUrl = Global.server + "/system_api/?format=json&context=web&model=" +
                        "users&method1=web_cabinet.toogle_block&arg1=" + URLEncoder.encode(JsonHelper.toJson(data), "UTF-8");
                Connection request = Jsoup.connect(sUrl);
                Connection.Request httpRequestHeaders = request.request();
                httpRequestHeaders.ignoreContentType(true);
                httpRequestHeaders.ignoreHttpErrors(true);
                httpRequestHeaders.addHeader("X-CSRFToken", "csrf_token");
                httpRequestHeaders.addHeader("Content-Type", "application/json");
                request.sslSocketFactory(HttpConfig.socketFactory());
                httpRequestHeaders.method(Connection.Method.GET);
                request.timeout(60000);
                request.execute();
                response = request.response();
            } catch (Exception e) {
                // a null response is reported as a connection error
            }

            return response;
        }

        @Override
        public final void onPostExecute(Response httpResponse) {
            super.onPostExecute(httpResponse);

            if (httpResponse != null) {
                if (httpResponse.statusCode() == 200) {
                    // The flag flips on any 200 reply before the body is parsed, so a 200 that
                    // carries an error message still flips the labels.
                    inetAllowed = !inetAllowed;
                    updateInetLabels();

                    LinkedTreeMap jsonObject = (LinkedTreeMap) JsonHelper.parseObject(httpResponse.body());
                    if (jsonObject.containsKey("message"))
                        DialogUtils.showMessageDialog(instance, String.valueOf(jsonObject.get("message")), new FlagClickListener(0));
                }
                else
                    DialogUtils.showMessageDialog(instance, "Произошла ошибка: " + httpResponse.body(), null);
            } else
                DialogUtils.showMessageDialog(instance, "Произошла ошибка подключения!", null);

            LoadingDialog.hide();
            this.cancel(true);
        }
    }

    /**
     * Sends the fields of the given map as the user's info, together with the session id.
     */
    @SuppressLint("StaticFieldLeak")
    public final class SaveUserInfoTask extends AsyncTask<String, Void, Response> {
        public final LinkedTreeMap userInfo;

        public SaveUserInfoTask(LinkedTreeMap userInfo) {
            LoadingDialog.show(instance);

            this.userInfo = userInfo;
        }

        @Override
        public final Response doInBackground(String... params) {
            Response response = null;

            try {
                // Changes the caller's map by adding suid. The same map is read later for
                // user_password.
                userInfo.put("suid", String.valueOf(MainActivity.sessionData.get("session_id")));

                String sUrl = Global.server + "/system_api/?format=json&context=web&model=" +
                        "users&method1=web_cabinet.set_user_info&arg1=" + URLEncoder.encode(JsonHelper.toJson(userInfo), "UTF-8");
                Connection request = Jsoup.connect(sUrl);
                Connection.Request httpRequestHeaders = request.request();
                httpRequestHeaders.ignoreContentType(true);
                httpRequestHeaders.ignoreHttpErrors(true);
                httpRequestHeaders.addHeader("X-CSRFToken", "csrf_token");
                httpRequestHeaders.addHeader("Content-Type", "application/json");
                request.sslSocketFactory(HttpConfig.socketFactory());
                httpRequestHeaders.method(Connection.Method.GET);
                request.timeout(60000);
                request.execute();
                response = request.response();
            } catch (Exception e) {
                // a null response is reported as a connection error
            }

            return response;
        }

        @Override
        public final void onPostExecute(Response httpResponse) {
            super.onPostExecute(httpResponse);

            if (httpResponse != null) {
                if (httpResponse.statusCode() == 200) {
                    LinkedTreeMap jsonObject = (LinkedTreeMap) JsonHelper.parseObject(httpResponse.body());
                    if (jsonObject.containsKey("message")) {
                        String message = String.valueOf(jsonObject.get("message"));
                        // Only a message equal to this literal, ignoring case, counts as saved.
                        // Login is then marked pending, and user_password, if present, is stored
                        // under the key pasw. Any message is shown, but a 200 reply without a
                        // message key shows nothing.
                        if(message.equalsIgnoreCase("Сохранено")) {
                            MainActivity.loginPending = true;

                            if(userInfo.containsKey("user_password"))
                                PrefsStore.save(instance, "pasw", String.valueOf(userInfo.get("user_password")));
                        }

                        DialogUtils.showMessageDialog(instance, message, null);
                    }
                }
                else
                    DialogUtils.showMessageDialog(instance, "Произошла ошибка: " + httpResponse.body(), null);
            } else
                DialogUtils.showMessageDialog(instance, "Произошла ошибка подключения!", null);

            LoadingDialog.hide();
            this.cancel(true);
        }
    }
}
