/*
 * Login screen for the cabinet. It restores credentials saved in the z3 preferences and logs in
 * with them automatically, or logs in from the typed fields. It also starts password reset,
 * registration, contacts and connection-request screens. Each of the three AsyncTask inner classes
 * shows LoadingDialog in its constructor and calls one system_api method through a Jsoup GET
 * request. It parses a 200 body into a LinkedTreeMap and reacts on the UI thread. A successful
 * login fills MainActivity's static session, user, abonent and currency maps and saves the
 * credentials. Back navigation stays blocked until that happens.
 */
package org.welverex.inetprovider.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.activity.LoadingDialog;


import app.listeners.RestoreClickListener;
import app.listeners.SwitchClickListener;
import app.listeners.TokenConfirmClickListener;
import app.ui.DialogUtils;
import app.ui.HttpConfig;
import app.ui.JsonHelper;
import app.ui.TextViewUtils;

import callbacks.ResetCallback;
import org.jsoup.nodes.Document;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.internal.LinkedTreeMap;

import prefs.PrefsStore;

import org.jsoup.Jsoup;
import org.welverex.inetprovider.standart.Global;

import org.jsoup.Connection;

import java.net.Authenticator;
import java.net.URLEncoder;

import org.welverex.holinet.R;
import org.welverex.inetprovider.MainActivity;

public class Auth extends AppCompatActivity {

    /**
     * onCreate sets both statics to the same activity; the tasks and dialogs read current, so they
     * act on the most recently created Auth.
     */
    public static Auth current;
    public static Auth instance;
    public EditText loginInput;
    public EditText passwordInput;
    /**
     * Checked by onBackPressed; it becomes true only after a reply that carries both session_id
     * and user.
     */
    public boolean authorized = false;
    /**
     * True when onCreate started a login from saved credentials; after such a login, any server
     * message is skipped and the screen closes directly.
     */
    public boolean autoLoginStarted = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        current = this;
        instance = this;
        // init runs after setContentView so the two fields exist; the saved-credential fill below
        // needs them.
        init();
        String login = current.getSharedPreferences("z3", Context.MODE_PRIVATE).getString("login", null);
        String pasw = current.getSharedPreferences("z3", Context.MODE_PRIVATE).getString("pasw", null);
        // Auto-login needs both values stored; if either is null, the form stays empty and nothing
        // is sent.
        if (login != null && pasw != null) {
            TextViewUtils.setHtmlText(loginInput, login);
            passwordInput.setText(pasw);

            autoLoginStarted = true;

            // The task's constructor shows the loading dialog at once, before the request starts.
            new LoginTask(login, pasw).execute();
        }
    }

    /**
     * Login button handler: it checks the trimmed login first, then the trimmed password, and
     * shows a dialog for the first empty one, so when both are empty only the login message
     * appears.
     */
    public void auth(View view) {
        String login = loginInput.getText().toString().trim();
        if (login.isEmpty()) {
            DialogUtils.showMessageDialog(Auth.current, "Укажите логин!", null);
        } else {
            String password = passwordInput.getText().toString().trim();
            if (password.isEmpty()) {
                DialogUtils.showMessageDialog(Auth.current, "Укажите пароль!", null);
            } else {
                // The trimmed values are sent and, after success, saved; a password with
                // surrounding spaces is therefore stored without them.
                new LoginTask(login, password).execute();
            }
        }
    }

    public void restorePassword(View view) {
        DialogUtils.InputDialogHolder holder = DialogUtils.createInputDialog(Auth.current, "Восстановление пароля", "Логин или E-mail");
        // Both listeners receive the dialog holder; the OK listener also gets this activity so it
        // can continue the restore flow.
        holder.okButton.setOnClickListener(new RestoreClickListener(this, 0, holder));
        holder.cancelButton.setOnClickListener(new SwitchClickListener(0, holder));
        holder.dialog.show();
    }

    public void registr(View view) {
        Intent intent = new Intent(current, Registr.class);
        startActivity(intent);
        // Finishing here means back from registration does not return to this screen.
        finish();
    }

    public void contacts(View view) {
        Intent intent = new Intent(current, Contacts.class);
        // Unlike registr, this and requestConnect leave this activity on the back stack.
        startActivity(intent);
    }

    public void requestConnect(View view) {
        Intent intent = new Intent(current, RequestConnect.class);
        startActivity(intent);
    }

    /**
     * Only valid after setContentView; called earlier, both lookups return null.
     */
    public final void init() {
        loginInput = (EditText) findViewById(R.id.login);
        passwordInput = (EditText) findViewById(R.id.password);
    }

    // Escapes a value for use inside a JSON string literal
    private static String jsonEscape(String value) {
        // Null passes through, and the callers' string concatenation then writes the text null
        // between the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again; for example, a"b\c becomes a\"b\\c.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    @SuppressLint("StaticFieldLeak")
    public final class LoginTask extends AsyncTask<String, Void, Boolean> {

        public final String login;
        public final String password;
        /**
         * Set only from a 200 reply and otherwise left null; onPostExecute reads it only when
         * success is true.
         */
        public LinkedTreeMap response;

        public LoginTask(String login, String password) {
            LoadingDialog.show(Auth.current);
            this.login = login;
            this.password = password;
        }

        @Override
        public final Boolean doInBackground(final String... strings) {
            // Load proxy settings and apply them to the whole process
            try {
                Connection request = Jsoup.connect(Global.proxyPage);

                Connection.Request headers = request.request();
                headers.ignoreContentType(true);
                headers.ignoreHttpErrors(true);
                request.sslSocketFactory(HttpConfig.socketFactory());
                request.timeout(60000);
                Document doc = request.execute().parse();

                // Each lookup uses a name-prefix match and takes the first hit; when a meta tag is
                // missing, get(0) throws, so the catch skips every setting below.
                String server = doc.select("meta[name^=proxy_server]").get(0).attr("content");
                String port = doc.select("meta[name^=proxy_port]").get(0).attr("content");
                String user = doc.select("meta[name^=proxy_port_login]").get(0).attr("content");
                String pasw = doc.select("meta[name^=proxy_port_pasw]").get(0).attr("content");
                // This lookup must also succeed, or the exception skips the authenticator and
                // properties that follow.
                doc.select("meta[name^=proxy_port_socks]").get(0).attr("content");

                // The default authenticator and system properties are process-wide; they stay in
                // effect after this task and are set again on each login attempt.
                Authenticator.setDefault(new CredentialsAuthenticator(user, pasw));
                System.setProperty("http.proxyHost", server);
                System.setProperty("http.proxyPort", port);
            } catch (Exception e) {
                Log.e("PROXY_ERROR", e.toString());
            }
            try {
                // Credentials go in arg1 as a JSON object, escaped and then URL-encoded as UTF-8;
                // for example, login ab and password 1 give {"login":"ab","passwd":"1"} before
                // encoding.
                Connection request = Jsoup.connect(
                        Global.server + "/system_api/?format=json&context=web&model=users&method1=web_cabinet.login" +
                                "&arg1=" + URLEncoder.encode("{\"login\":\"" + jsonEscape(this.login) + "\",\"passwd\":\"" + jsonEscape(this.password) + "\"}", "UTF-8"));

                Connection.Request headers = request.request();
                headers.ignoreContentType(true);
                headers.ignoreHttpErrors(true);
                headers.addHeader("X-CSRFToken", "csrf_token");
                headers.addHeader("Content-Type", "application/json");

                request.sslSocketFactory(HttpConfig.socketFactory());
                // With GET, every parameter, credentials included, travels in the query string.
                headers.method(Connection.Method.GET);
                // Jsoup applies this 60000 ms limit to the connect and to the full read.
                request.timeout(60000);

                Connection.Response response = request.execute();
                // Because ignoreHttpErrors is set, other statuses return a response instead of
                // throwing, and they end up here as false.
                if (response.statusCode() == 200) {
                    this.response = (LinkedTreeMap) JsonHelper.parseObject(response.body());
                    return true;
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public final void onPostExecute(final Boolean success) {
            super.onPostExecute(success);
            if (!success) {
                DialogUtils.showMessageDialog(Auth.current, "Ошибка подключения!", null);
            } else if (response.containsKey("error")) {
                DialogUtils.showMessageDialog(Auth.current, String.valueOf(response.get("error")), null);
            } else if (response.containsKey("session_id") && response.containsKey("user")) {
                // MainActivity reads session state from these statics; they are filled before the
                // credentials are saved and before this screen closes.
                MainActivity.sessionData = response;
                MainActivity.userData = (LinkedTreeMap) MainActivity.sessionData.get("user");
                MainActivity.abonentData = (LinkedTreeMap) MainActivity.userData.get("abonent");
                MainActivity.currencyData = (LinkedTreeMap) MainActivity.sessionData.get("currency");
                // Saved only once a session was granted, so the next onCreate can log in
                // automatically with them.
                PrefsStore.save(Auth.current, "login", this.login);
                PrefsStore.save(Auth.current, "pasw", this.password);
                // Must be set before the onBackPressed call below, which returns early while it is
                // false.
                authorized = true;
                // A server message is shown only after a manual login, with a BackClickListener on
                // its dialog; otherwise the screen closes at once through onBackPressed.
                if (response.containsKey("message") && !autoLoginStarted) {
                    DialogUtils.showMessageDialog(Auth.current, String.valueOf(response.get("message")), new BackClickListener());
                } else {
                    instance.onBackPressed();
                }
            }
            // Runs after whichever branch was taken, hiding the dialog that the constructor
            // showed.
            LoadingDialog.hide();
            cancel(true);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class PasswordSubmitTask extends AsyncTask<String, Void, Boolean> {

        public final LinkedTreeMap data;
        public LinkedTreeMap response;

        /**
         * The map is kept by reference, so any change the caller makes before doInBackground runs
         * is sent too.
         */
        public PasswordSubmitTask(LinkedTreeMap data) {
            LoadingDialog.show(Auth.current);
            this.data = data;
        }

        @Override
        public final Boolean doInBackground(final String... strings) {
            try {
                Connection request = Jsoup.connect(
                        Global.server + "/system_api/?format=json&context=web&model=users&method1=web_cabinet.submit_password" +
                                "&arg1=" + URLEncoder.encode(JsonHelper.toJson(this.data), "UTF-8"));

                Connection.Request headers = request.request();
                headers.ignoreContentType(true);
                headers.ignoreHttpErrors(true);
                headers.addHeader("X-CSRFToken", "csrf_token");
                headers.addHeader("Content-Type", "application/json");

                request.sslSocketFactory(HttpConfig.socketFactory());
                headers.method(Connection.Method.GET);
                request.timeout(60000);

                Connection.Response response = request.execute();
                if (response.statusCode() == 200) {
                    this.response = (LinkedTreeMap) JsonHelper.parseObject(response.body());
                    return true;
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public final void onPostExecute(final Boolean success) {
            super.onPostExecute(success);
            String message;
            if (!success) {
                message = "Произошла ошибка!";
            } else if (response.containsKey("message")) {
                message = String.valueOf(response.get("message"));
            } else if (response.containsKey("error")) {
                message = String.valueOf(response.get("error"));
            } else {
                message = "Произошла ошибка!";
            }
            DialogUtils.showMessageDialog(Auth.current, message, null);
            LoadingDialog.hide();
            cancel(true);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class ResetPasswordTask extends AsyncTask<String, Void, Boolean> {

        public final String login;
        public LinkedTreeMap response;

        public ResetPasswordTask(String login) {
            LoadingDialog.show(Auth.current);
            this.login = login;
        }

        @Override
        public final Boolean doInBackground(final String... strings) {
            try {
                Connection request = Jsoup.connect(
                        Global.server + "/system_api/?format=json&context=web&model=users&method1=web_cabinet.reset_password" +
                                "&arg1=" + URLEncoder.encode("{\"login\":\"" + jsonEscape(this.login) + "\",\"base_url\":null}", "UTF-8"));

                Connection.Request headers = request.request();
                headers.ignoreContentType(true);
                headers.ignoreHttpErrors(true);
                headers.addHeader("X-CSRFToken", "csrf_token");
                headers.addHeader("Content-Type", "application/json");

                request.sslSocketFactory(HttpConfig.socketFactory());
                headers.method(Connection.Method.GET);
                request.timeout(60000);

                Connection.Response response = request.execute();
                if (response.statusCode() == 200) {
                    this.response = (LinkedTreeMap) JsonHelper.parseObject(response.body());
                    return true;
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public final void onPostExecute(final Boolean success) {
            super.onPostExecute(success);
            LoadingDialog.hide();
            if (!success || !response.containsKey("success") || !String.valueOf(response.get("success")).equals("1")) {
                DialogUtils.showMessageDialog(Auth.current, "Произошла ошибка!", null);
            } else {
                // If a message exists, it is shown and ResetCallback takes over from its dialog;
                // otherwise the reply map itself goes to showCodeDialog.
                if (response.containsKey("message")) {
                    DialogUtils.showMessageDialog(Auth.current, String.valueOf(response.get("message")), new ResetCallback(1, this));
                } else {
                    Auth.showCodeDialog(Auth.this, response);
                }
            }
            cancel(true);
        }
    }

    /**
     * Removes message and success from the reply map in place, which also changes the caller's
     * map. The remaining fields go to TokenConfirmClickListener along with the dialog holder.
     */
    public static void showCodeDialog(Auth activity, LinkedTreeMap data) {
        if (data.containsKey("message")) {
            data.remove("message");
        }
        if (data.containsKey("success")) {
            data.remove("success");
        }
        DialogUtils.InputDialogHolder holder = DialogUtils.createInputDialog(Auth.current, "Укажите проверочный код", "Код");
        holder.cancelButton.setOnClickListener(new SwitchClickListener(0, holder));
        holder.okButton.setOnClickListener(new TokenConfirmClickListener(activity, holder, data));
        holder.dialog.show();
    }

    @Override
    public final void onBackPressed() {
        if (!authorized) {
            return;
        }
        super.onBackPressed();
    }
}
