package org.welverex.inetprovider.activitys;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.x_2;

import app.listeners.FlagClickListener;
import app.listeners.RestoreClickListener;
import app.listeners.SettingsSaveClickListener;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import base.BaseActivity;

import json.JsonMap;

import java.net.URLEncoder;

import org.welverex.holinet.R;
import org.welverex.inetprovider.MainActivity;

import app.ui.DialogUtils;
import app.ui.HttpConfig;
import app.ui.JsonHelper;
import app.ui.TextViewUtils;

import prefs.PrefsStore;

import network.HttpClientFactory;
import network.HttpMethod;
import network.HttpResult;

import http.HttpRequest;

public class Impostazioni extends BaseActivity {

    public static Impostazioni instance;

    public EditText passwordField, emailField;
    public MaskedEditText phoneField;
    public TextView inetNameView;
    public Button inetControlButton;

    public boolean inetAllowed;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impostazioni);

        instance = this;
        init();

        inetAllowed = String.valueOf(MainActivity.abonentData.get("allow_internet")).equals("1");
        String phone = String.valueOf(MainActivity.abonentData.get("sms"));

        if(!phone.isEmpty())
        if(phone.length() == 12)
            TextViewUtils.setHtmlText(phoneField, phone.substring(2));
        else if(phone.length() == 10)
            TextViewUtils.setHtmlText(phoneField, phone);

        TextViewUtils.setHtmlText(emailField, String.valueOf(MainActivity.abonentData.get("email")));

        updateInetLabels();
    }

    public void saveDef(View v) {
        String email = emailField.getText().toString().trim(),
                phone = phoneField.getRawText().toString().replaceAll("[ \\-()]", "").trim();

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

    public final void updateInetLabels() {
        TextViewUtils.setHtmlText(inetNameView, inetAllowed ?
                "Интернет активен" : "Интернет выключен");
        TextViewUtils.setHtmlText(inetControlButton, inetAllowed ? "ВЫКЛ" : "ВКЛ");
    }

    @SuppressLint("StaticFieldLeak")
    public final class ToggleInternetTask extends AsyncTask<String, Void, HttpResult> {

        public ToggleInternetTask() {
            x_2.s(instance);
        }

        @Override
        public final HttpResult doInBackground(String... params) {
            HttpResult response = null;

            try {
                JsonMap data = new JsonMap<>();
                data.put("block_type", "b_own2");
                data.put("suid", String.valueOf(MainActivity.sessionData.get("session_id")));

                String sUrl = "http://203.0.113.10:8082/system_api/?format=json&context=web&model=" +
                        "users&method1=web_cabinet.toogle_block&arg1=" + URLEncoder.encode(JsonHelper.toJson(data), "UTF-8");
                HttpRequest request = HttpClientFactory.create(sUrl);
                HttpRequest.RequestHeaders httpRequestHeaders = request.headers;
                httpRequestHeaders.followRedirects = true;
                httpRequestHeaders.useCookies = true;
                httpRequestHeaders.addHeader("X-CSRFToken", "csrf_token");
                httpRequestHeaders.addHeader("Content-Type", "application/json");
                request.setConfig(HttpConfig.defaults());
                httpRequestHeaders.setMethod(HttpMethod.GET);
                request.setTimeout(60000);
                request.execute();
                response = request.getResponse();
            } catch (Exception e) {
                // a null response is reported as a connection error
            }

            return response;
        }

        @Override
        public final void onPostExecute(HttpResult httpResponse) {
            super.onPostExecute(httpResponse);

            if (httpResponse != null) {
                if (httpResponse.statusCode() == 200) {
                    inetAllowed = !inetAllowed;
                    updateInetLabels();

                    JsonMap jsonObject = (JsonMap) JsonHelper.parseObject(httpResponse.body());
                    if (jsonObject.containsKey("message"))
                        DialogUtils.showMessageDialog(instance, String.valueOf(jsonObject.get("message")), new FlagClickListener(0));
                }
                else
                    DialogUtils.showMessageDialog(instance, "Произошла ошибка: " + httpResponse.body(), null);
            } else
                DialogUtils.showMessageDialog(instance, "Произошла ошибка подключения!", null);

            x_2.j();
            this.cancel(true);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class SaveUserInfoTask extends AsyncTask<String, Void, HttpResult> {
        public final JsonMap userInfo;

        public SaveUserInfoTask(JsonMap userInfo) {
            x_2.s(instance);

            this.userInfo = userInfo;
        }

        @Override
        public final HttpResult doInBackground(String... params) {
            HttpResult response = null;

            try {
                userInfo.put("suid", String.valueOf(MainActivity.sessionData.get("session_id")));

                String sUrl = "http://203.0.113.10:8082/system_api/?format=json&context=web&model=" +
                        "users&method1=web_cabinet.set_user_info&arg1=" + URLEncoder.encode(JsonHelper.toJson(userInfo), "UTF-8");
                HttpRequest request = HttpClientFactory.create(sUrl);
                HttpRequest.RequestHeaders httpRequestHeaders = request.headers;
                httpRequestHeaders.followRedirects = true;
                httpRequestHeaders.useCookies = true;
                httpRequestHeaders.addHeader("X-CSRFToken", "csrf_token");
                httpRequestHeaders.addHeader("Content-Type", "application/json");
                request.setConfig(HttpConfig.defaults());
                httpRequestHeaders.setMethod(HttpMethod.GET);
                request.setTimeout(60000);
                request.execute();
                response = request.getResponse();
            } catch (Exception e) {
                // a null response is reported as a connection error
            }

            return response;
        }

        @Override
        public final void onPostExecute(HttpResult httpResponse) {
            super.onPostExecute(httpResponse);

            if (httpResponse != null) {
                if (httpResponse.statusCode() == 200) {
                    JsonMap jsonObject = (JsonMap) JsonHelper.parseObject(httpResponse.body());
                    if (jsonObject.containsKey("message")) {
                        String message = String.valueOf(jsonObject.get("message"));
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

            x_2.j();
            this.cancel(true);
        }
    }
}
