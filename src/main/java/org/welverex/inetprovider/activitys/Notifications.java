/*
 * Lists the user's notifications as rows of text. onCreate finishes at once when
 * MainActivity.sessionData is null. Otherwise it sets the static instance, clears the container
 * and starts LoadNotificationsTask. That task shows the loading dialog, fetches the list for the
 * session with one GET, and in onPostExecute adds one row per entry or shows a connection error.
 */
package org.welverex.inetprovider.activitys;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.LoadingDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.internal.LinkedTreeMap;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.welverex.holinet.R;
import org.welverex.inetprovider.MainActivity;

import app.ui.DialogUtils;
import app.ui.HttpConfig;
import app.ui.JsonHelper;
import app.ui.TextViewUtils;

import org.jsoup.Jsoup;
import org.welverex.inetprovider.standart.Global;
import org.jsoup.Connection.Response;

import org.jsoup.Connection;

public class Notifications extends AppCompatActivity {

    public static Notifications instance;

    public LinearLayout container;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        // The task reads the session id from sessionData, so without a session nothing is loaded
        // and instance is left as it was.
        if (MainActivity.sessionData == null)
            finish();
        else {
            instance = this;
            init();

            container.removeAllViews();
            new LoadNotificationsTask().execute();
        }
    }

    public void back(View v) {
        onBackPressed();
    }

    public final void init() {
        container = findViewById(R.id.container);
    }

    public final class LoadNotificationsTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Stays null unless the request returns 200 and parsing completes. onPostExecute tests
         * this field, not result.
         */
        public ArrayList<LinkedTreeMap> notifications;

        public LoadNotificationsTask() {
            LoadingDialog.show(instance);
        }

        @Override
        public final Boolean doInBackground(String... params) {
            try {
                String sUrl = Global.server + "/system_api/?format=json&context=web&model=" +
                    "users&method1=web_cabinet.get_notifications_for_user&arg1=" + URLEncoder.encode(
                        "{\"suid\":\"" + MainActivity.sessionData.get("session_id") + "\"}", "UTF-8");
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
                Response httpResponse = request.response();
                // Any non-200 status leaves notifications null, as does an exception.
                if (httpResponse.statusCode() == 200) {
                    notifications = JsonHelper.parseList(httpResponse.body());

                    return true;
                }
            } catch (Exception e) {
                // any failure is reported as false
            }

            return false;
        }

        @Override
        public final void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // A null list covers every failure. An empty list adds no rows and shows no message.
            if (notifications != null) {
                for (LinkedTreeMap entry : notifications) {
                    // Rows are inflated without a parent and appended in the order the server
                    // returns them.
                    View itemView = LayoutInflater.from(instance).inflate(R.layout.item_notification, null, false);

                    TextViewUtils.setHtmlText(itemView.findViewById(R.id.text), String.valueOf(entry.get("text")));

                    container.addView(itemView);
                }
            } else {
                DialogUtils.showMessageDialog(instance, "Произошла ошибка подключения!", null);
            }

            LoadingDialog.hide();
            this.cancel(true);
        }
    }
}
