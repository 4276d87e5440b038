package org.welverex.inetprovider.activitys;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.x_2;

import base.BaseActivity;

import json.JsonMap;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.welverex.holinet.R;
import org.welverex.inetprovider.MainActivity;

import app.ui.HttpConfig;
import app.ui.JsonHelper;
import app.ui.TextViewUtils;

import network.HttpClientFactory;
import network.HttpMethod;
import network.HttpResult;

import http.HttpRequest;

public class Notifications extends BaseActivity {

    public static Notifications instance;

    public LinearLayout container;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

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
        public ArrayList<JsonMap> notifications;

        public LoadNotificationsTask() {
            x_2.s(instance);
        }

        @Override
        public final Boolean doInBackground(String... params) {
            try {
                String sUrl = "http://203.0.113.10:8082/system_api/?format=json&context=web&model=" +
                    "users&method1=web_cabinet.get_notifications_for_user&arg1=" + URLEncoder.encode(
                        "{\"suid\":\"" + MainActivity.sessionData.get("session_id") + "\"}", "UTF-8");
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
                HttpResult httpResponse = request.getResponse();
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

            if (notifications != null) {
                for (JsonMap entry : notifications) {
                    View itemView = LayoutInflater.from(instance).inflate(R.layout.item_notification, null, false);

                    TextViewUtils.setHtmlText(itemView.findViewById(R.id.text), String.valueOf(entry.get("text")));

                    container.addView(itemView);
                }
            }

            x_2.j();
            this.cancel(true);
        }
    }
}
