/*
 * Shows the user's helpdesk dialogs and lets them open a new one or read the replies to one.
 * onCreate stores the activity in the static instance field, which the inner tasks use as their UI
 * context, and then starts LoadDialogsTask. Each task shows the shared loading dialog in its
 * constructor, sends one GET to the server's system_api in doInBackground, and hides the dialog in
 * onPostExecute. LoadDialogsTask fills the messages list, and its own onPostExecute turns that
 * list into rows. CreateTicketTask reloads the list after a new ticket when the reply has no
 * message key.
 */
package org.welverex.inetprovider.activitys;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.activity.LoadingDialog;

import app.listeners.ActionClickListener;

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

import app.listeners.SwitchClickListener;
import callbacks.ReloadTicketsClickListener;

import org.jsoup.Jsoup;
import org.welverex.inetprovider.standart.Global;
import org.jsoup.Connection.Response;

import org.jsoup.Connection;

public class BackMessage extends AppCompatActivity {

    /**
     * Static reference set in onCreate. The tasks and dialogs use it as their Context, so it
     * always points at the most recently created instance.
     */
    public static BackMessage instance;
    public LinearLayout container;

    /**
     * Replaced as a whole by LoadDialogsTask with the reply's items array. Each entry is a parsed
     * JSON object read by key: id, subj, text and __status.
     */
    public ArrayList<LinkedTreeMap> messages = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_message);

        instance = this;
        init();

        // Clears any rows before loading. The task constructor clears the container again.
        container.removeAllViews();
        // The task constructor runs here on the UI thread, so the loading dialog is shown before
        // the request starts.
        new BackMessage.LoadDialogsTask().execute();
    }

    public void back(View v) {
        onBackPressed();
    }

    /**
     * Opens a text-input dialog. Cancel goes to SwitchClickListener, and OK hands the holder to
     * ActionClickListener with mode 0, so the entered text is handled there, not in this method.
     */
    public void createNew(View v) {
        final DialogUtils.InputDialogHolder holder = DialogUtils.createInputDialog(instance, "Новое обращение",
                "Текст");
        holder.cancelButton.setOnClickListener(new SwitchClickListener(0, holder));
        holder.okButton.setOnClickListener(new ActionClickListener(this, 0, holder));

        holder.dialog.show();
    }

    public final void init() {
        container = findViewById(R.id.container);
    }

    /**
     * Fetches the top-level dialogs, those with parent_id null, and rebuilds the container rows
     * from them.
     */
    public final class LoadDialogsTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Explicit handle to the enclosing activity, kept for code that needs it from the task.
         */
        public final BackMessage outer = BackMessage.this;

        public LoadDialogsTask() {
            LoadingDialog.show(instance);

            // Clearing in the constructor, on the UI thread, means a reload after a new ticket
            // does not append duplicate rows after the old ones.
            container.removeAllViews();
        }

        @Override
        public final Boolean doInBackground(String... params) {
            try {
                // arg1 is a JSON object built by string concatenation and URL-encoded as UTF-8. A
                // null session_id becomes the text "null" inside the quotes.
                String sUrl = Global.server + "/system_api/?format=json&context=web&model=" +
                        "users&method1=web_cabinet.get_helpdesk_dialogs&arg1=" + URLEncoder.encode(
                        "{\"suid\":\"" + MainActivity.sessionData.get("session_id") +
                                "\", \"parent_id\": null}", "UTF-8");
                Connection request = Jsoup.connect(sUrl);
                Connection.Request httpRequestHeaders = request.request();
                // Jsoup is told not to throw on error statuses or non-HTML content types; the
                // status code is checked below instead.
                httpRequestHeaders.ignoreContentType(true);
                httpRequestHeaders.ignoreHttpErrors(true);
                httpRequestHeaders.addHeader("X-CSRFToken", "csrf_token");
                httpRequestHeaders.addHeader("Content-Type", "application/json");
                request.sslSocketFactory(HttpConfig.socketFactory());
                httpRequestHeaders.method(Connection.Method.GET);
                // Timeout is 60000 ms. A timeout throws, lands in the catch, and the method
                // returns false.
                request.timeout(60000);
                request.execute();
                Response httpResponse = request.response();
                if (httpResponse.statusCode() == 200) {
                    // Only a 200 reply whose JSON object has an items key counts as success. A 200
                    // without items returns false and shows the connection error.
                    LinkedTreeMap jsonObject = (LinkedTreeMap) JsonHelper.parseObject(httpResponse.body());
                    if (jsonObject.containsKey("items")) {
                        // Assigned on the background thread and read in onPostExecute, which
                        // AsyncTask runs on the UI thread after this returns.
                        messages = (ArrayList<LinkedTreeMap>) jsonObject.get("items");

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

            // An empty list adds no rows and shows no message; only the loading dialog is hidden.
            if(result) {
                if (messages.size() > 0)
                    for (LinkedTreeMap entry : messages) {
                        // Each row is inflated without a parent and then added to the container
                        // below.
                        View itemView = LayoutInflater.from(instance).inflate(R.layout.item_back_message, null, false);

                        final Button status = itemView.findViewById(R.id.getMsg);
                        final String id = String.valueOf(entry.get("id"));
                        final String statText = String.valueOf(entry.get("__status")).trim();

                        TextViewUtils.setHtmlText(itemView.findViewById(R.id.id), id);
                        TextViewUtils.setHtmlText(itemView.findViewById(R.id.subj), String.valueOf(entry.get("subj")));
                        TextViewUtils.setHtmlText(itemView.findViewById(R.id.text), String.valueOf(entry.get("text")));
                        TextViewUtils.setHtmlText(itemView.findViewById(R.id.status), statText);
                        // The reply button is shown only on rows whose trimmed status text equals
                        // this literal, ignoring case. Other rows use GONE, so the button takes no
                        // space there.
                        status.setVisibility(statText.equalsIgnoreCase("Закрыто") ? View.VISIBLE : View.GONE);
                        // Each row's listener gets its own id, captured from this entry.
                        status.setOnClickListener(new LoadCommentsClickListener(this, id));

                        container.addView(itemView);
                    }
            } else
                DialogUtils.showMessageDialog(instance, "Произошла ошибка подключения!", null);

            // Reached on both the success and failure paths, so the loading dialog does not stay
            // up.
            LoadingDialog.hide();
            this.cancel(true);
        }
    }

    /**
     * Sends one new ticket with the given text, a fixed subject and status 1. It then either shows
     * the server's message or reloads the list.
     */
    public final class CreateTicketTask extends AsyncTask<String, Void, Response> {
        public final String text;

        public CreateTicketTask(String text) {
            LoadingDialog.show(instance);

            this.text = text;
        }

        @Override
        public final Response doInBackground(String... params) {
            Response response = null;

            try {
                // Backslashes are escaped first, then quotes, newlines, carriage returns and tabs,
                // so the text can sit inside a JSON string literal. Escaping backslashes first
                // keeps the ones added by later replacements from being doubled. Example: say "hi"
                // followed by a newline becomes say \"hi\"\n. A null text becomes "null".
                String ticketText = String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"")
                        .replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
                String sUrl = Global.server + "/system_api/?format=json&context=web&model=" +
                        "users&method1=web_cabinet.create_ticket&arg1=" + URLEncoder.encode(
                        "{\"suid\":\"" + MainActivity.sessionData.get("session_id") + "\", \"ticket_text\": \"" +
                                ticketText + "\", \"subj\": \"Обращение\", \"parent_id\": null, \"status\": 1}", "UTF-8");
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
                // If an exception is thrown first, the response stays null.
                response = request.response();
            } catch (Exception e) {
                // a null response is reported as a connection error
            }

            return response;
        }

        @Override
        public final void onPostExecute(Response httpResponse) {
            super.onPostExecute(httpResponse);

            // There are three outcomes. A null response shows the connection error, a non-200
            // shows its body after the error prefix, and a 200 is parsed.
            if (httpResponse != null) {
                if (httpResponse.statusCode() == 200) {
                    LinkedTreeMap jsonObject = (LinkedTreeMap) JsonHelper.parseObject(httpResponse.body());
                    // With a message key, the reload is left to ReloadTicketsClickListener on the
                    // message dialog. Without one, the list is reloaded at once.
                    if (jsonObject.containsKey("message"))
                        DialogUtils.showMessageDialog(instance, String.valueOf(jsonObject.get("message")),
                            new ReloadTicketsClickListener(2, this));
                    else
                        new LoadDialogsTask().execute();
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
     * Fetches the comments of one dialog and shows each in its own message dialog.
     */
    public final class LoadCommentsTask extends AsyncTask<String, Void, Boolean> {
        public final String parentId;
        /**
         * Set only when the request returns 200, and read in onPostExecute only when result is
         * true.
         */
        public ArrayList<LinkedTreeMap> comments;

        public LoadCommentsTask(String parentId) {
            LoadingDialog.show(instance);

            this.parentId = parentId;
        }

        @Override
        public final Boolean doInBackground(String... params) {
            try {
                String sUrl = Global.server + "/system_api/?format=json&context=web&model=" +
                    "users&method1=web_cabinet.get_helpdesk_comments&arg1=" + URLEncoder.encode(
                    "{\"suid\":\"" + MainActivity.sessionData.get("session_id") + "\", \"parent_id\": " + parentId + "}", "UTF-8");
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
                if (httpResponse.statusCode() == 200) {
                    // The comment reply is read with parseList as a list, not as an object with an
                    // items key.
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
                // Opens one message dialog per comment, so several comments open several dialogs.
                // An empty list shows a single notice instead.
                if(comments.size() > 0)
                    for(LinkedTreeMap entry : comments)
                        DialogUtils.showMessageDialog(instance, String.valueOf(entry.get("text")), null);
                else
                    DialogUtils.showMessageDialog(instance, "Сообщение на данное обращение отсутсвует!", null);
            } else
                DialogUtils.showMessageDialog(instance, "Произошла ошибка подключения!", null);

            LoadingDialog.hide();
            this.cancel(true);
        }
    }
}
