package org.welverex.inetprovider.activitys;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.activity.x_2;

import app.listeners.ActionClickListener;

import base.BaseActivity;

import json.JsonMap;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.welverex.holinet.R;
import org.welverex.inetprovider.MainActivity;

import app.ui.DialogUtils;
import app.ui.HttpConfig;
import app.ui.JsonHelper;
import app.ui.TextViewUtils;

import callbacks.DialogClickListener;
import callbacks.TextChallengeClickListener;

import network.HttpClientFactory;
import network.HttpMethod;
import network.HttpResult;

import http.HttpRequest;

public class BackMessage extends BaseActivity {

    public static BackMessage instance;
    public LinearLayout container;

    public ArrayList<JsonMap> messages = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_message);

        instance = this;
        init();

        container.removeAllViews();
        new BackMessage.LoadDialogsTask().execute();
    }

    public void back(View v) {
        onBackPressed();
    }

    public void createNew(View v) {
        final DialogUtils.InputDialogHolder holder = DialogUtils.createInputDialog(instance, "Новое обращение",
                "Текст");
        holder.cancelButton.setOnClickListener(new DialogClickListener(1, holder));
        holder.okButton.setOnClickListener(new ActionClickListener(this, 0, holder));

        holder.dialog.show();
    }

    public final void init() {
        container = findViewById(R.id.container);
    }

    public final class LoadDialogsTask extends AsyncTask<String, Void, Boolean> {

        public LoadDialogsTask() {
            x_2.s(instance);

            container.removeAllViews();
        }

        @Override
        public final Boolean doInBackground(String... params) {
            try {
                String sUrl = "http://203.0.113.10:8082/system_api/?format=json&context=web&model=" +
                        "users&method1=web_cabinet.get_helpdesk_dialogs&arg1=" + URLEncoder.encode(
                        "{\"suid\":\"" + MainActivity.sessionData.get("session_id") +
                                "\", \"parent_id\": null}", "UTF-8");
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
                    JsonMap jsonObject = (JsonMap) JsonHelper.parseObject(httpResponse.body());
                    if (jsonObject.containsKey("items")) {
                        messages = (ArrayList<JsonMap>) jsonObject.get("items");

                        return true;
                    }
                }
            } catch (Exception e) {
                // any failure is reported as false
            }

            return false;
        }

        @Override
        public final void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            if(result) {
                if (messages.size() > 0)
                    for (JsonMap entry : messages) {
                        View itemView = LayoutInflater.from(instance).inflate(R.layout.item_back_message, null, false);

                        final Button status = itemView.findViewById(R.id.getMsg);
                        final String id = String.valueOf(entry.get("id"));
                        final String statText = String.valueOf(entry.get("__status")).trim();

                        TextViewUtils.setHtmlText(itemView.findViewById(R.id.id), id);
                        TextViewUtils.setHtmlText(itemView.findViewById(R.id.subj), String.valueOf(entry.get("subj")));
                        TextViewUtils.setHtmlText(itemView.findViewById(R.id.text), String.valueOf(entry.get("text")));
                        TextViewUtils.setHtmlText(itemView.findViewById(R.id.status), statText);
                        status.setVisibility(statText.equalsIgnoreCase("Закрыто") ? View.VISIBLE : View.GONE);
                        status.setOnClickListener(new SendMessageClickListener(this, id));

                        container.addView(itemView);
                    }
            }

            x_2.j();
            this.cancel(true);
        }
    }

    public final class CreateTicketTask extends AsyncTask<String, Void, HttpResult> {
        public final String text;
        public static final int DEFAULT_VALUE = 0;

        public CreateTicketTask(String text) {
            x_2.s(instance);

            this.text = text;
        }

        @Override
        public final HttpResult doInBackground(String... params) {
            HttpResult response = null;

            try {
                String ticketText = String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"")
                        .replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
                String sUrl = "http://203.0.113.10:8082/system_api/?format=json&context=web&model=" +
                        "users&method1=web_cabinet.create_ticket&arg1=" + URLEncoder.encode(
                        "{\"suid\":\"" + MainActivity.sessionData.get("session_id") + "\", \"ticket_text\": \"" +
                                ticketText + "\", \"subj\": \"Обращение\", \"parent_id\": null, \"status\": 1}", "UTF-8");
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
                    if (jsonObject.containsKey("message"))
                        DialogUtils.showMessageDialog(instance, String.valueOf(jsonObject.get("message")),
                            new TextChallengeClickListener(2, this));
                    else
                        new LoadDialogsTask().execute();
                }
                else
                    DialogUtils.showMessageDialog(instance, "Произошла ошибка: " + httpResponse.body(), null);
            } else
                DialogUtils.showMessageDialog(instance, "Произошла ошибка подключения!", null);

            x_2.j();
            this.cancel(true);
        }
    }

    public final class LoadCommentsTask extends AsyncTask<String, Void, Boolean> {
        public final String parentId;
        public ArrayList<JsonMap> comments;

        public LoadCommentsTask(String parentId) {
            x_2.s(instance);

            this.parentId = parentId;
        }

        @Override
        public final Boolean doInBackground(String... params) {
            try {
                String sUrl = "http://203.0.113.10:8082/system_api/?format=json&context=web&model=" +
                    "users&method1=web_cabinet.get_helpdesk_comments&arg1=" + URLEncoder.encode(
                    "{\"suid\":\"" + MainActivity.sessionData.get("session_id") + "\", \"parent_id\": " + parentId + "}", "UTF-8");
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
                    comments = JsonHelper.parseList(httpResponse.body());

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

            if(result) {
                if(comments.size() > 0)
                    for(JsonMap entry : comments)
                        DialogUtils.showMessageDialog(instance, String.valueOf(entry.get("text")), null);
                else
                    DialogUtils.showMessageDialog(instance, "Сообщение на данное обращение отсутсвует!", null);
            } else
                DialogUtils.showMessageDialog(instance, "Сообщение на данное обращение отсутсвует!", null);

            x_2.j();
            this.cancel(true);
        }
    }
}
