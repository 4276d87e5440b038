/*
 * Collects a connection request (name, phone, email, address, comment), checks the name and phone,
 * and sends it to the server's apply_for_connection method. createNew builds the request map on
 * the UI thread and passes it to CreateConnectionTask. The task performs the GET in the background
 * and afterwards shows the server's message or error in a dialog.
 */
package org.welverex.inetprovider.activitys;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import androidx.activity.LoadingDialog;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ViewClickListener;

import app.ui.DialogUtils;
import app.ui.HttpConfig;
import app.ui.JsonHelper;

import com.google.gson.internal.LinkedTreeMap;

import java.net.URLEncoder;

import org.welverex.holinet.R;

import org.jsoup.Jsoup;
import org.welverex.inetprovider.standart.Global;
import org.jsoup.Connection.Response;

import org.jsoup.Connection;

public class RequestConnect extends AppCompatActivity{
	public static RequestConnect instance;
	
	public EditText phoneField;
	public EditText emailField;
	public EditText nameField;
	public EditText addressField;
	public EditText commentField;
	
	@Override
	public final void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.activity_request_connect);
		instance = this;
		init();
	}

	public void createNew(View v) {
		// Checks run in order, name first and then phone. The first failure shows a dialog and
		// stops.
		String name = nameField.getText().toString().trim();
		if(name.isEmpty()) {
			DialogUtils.showMessageDialog(RequestConnect.instance, "Укажите имя!", null);
			return;
		}
		String phone = phoneField.getText().toString().trim();
		// The phone must match the platform phone pattern and be exactly 10 characters.
		// "9001234567" passes and is sent as "+79001234567", while "+79001234567" or "900 123
		// 4567" (12 characters each) are rejected.
		if(phone.isEmpty() || !Patterns.PHONE.matcher(phone).matches()) {
			DialogUtils.showMessageDialog(RequestConnect.instance, "Укажите корректно номер телефона!", null);
			return;
		}
		if(phone.length() != 10) {
			DialogUtils.showMessageDialog(RequestConnect.instance, "Укажите корректно номер телефона!", null);
			return;
		}
		LinkedTreeMap request = new LinkedTreeMap();
		request.put("contact_name", name);
		request.put("phone_number", "+7"+phone);
		// The email is not validated and may be empty.
		request.put("contact_email", emailField.getText().toString().trim());
		// Comment and address share one comment field as labelled parts separated by a blank line.
		// The address is not trimmed.
		request.put("comment", "Комментарий: "+commentField.getText().toString().trim()+"\n\nАдрес: "+addressField.getText().toString());
		request.put("operator_id", 1);
		
		new CreateConnectionTask(request).execute();
	}
	
	public void back(View v) {
		onBackPressed();
	}
	
	public final void init() {
		phoneField = (EditText)findViewById(R.id.phone);
		emailField = (EditText)findViewById(R.id.email);
		nameField = (EditText)findViewById(R.id.name);
		addressField = (EditText)findViewById(R.id.address);
		commentField = (EditText)findViewById(R.id.comment);
	}
	
	@SuppressLint("StaticFieldLeak")
	public final class CreateConnectionTask extends AsyncTask<String, String, Response> {
		public final RequestConnect outer = RequestConnect.this;
		public final LinkedTreeMap request;
		
		public CreateConnectionTask(LinkedTreeMap request) {
			LoadingDialog.show(RequestConnect.instance);
			this.request = request;
		}
		
		@Override
		public final Response doInBackground(String... params) {
			try {
				// The whole request map is serialized to JSON and URL-encoded as the arg1 query
				// parameter.
				String paramsEnc = URLEncoder.encode(JsonHelper.toJson(request), "UTF-8");
				Connection req = Jsoup.connect(
						Global.server + "/system_api/?format=json&context=web&model=users&method1=web_cabinet.apply_for_connection&arg1="+paramsEnc
				);
				Connection.Request headers = req.request();
				headers.ignoreContentType(true);
				headers.ignoreHttpErrors(true);
				headers.addHeader("X-CSRFToken", "csrf_token");
				headers.addHeader("Content-Type", "application/json"); 
				req.sslSocketFactory(HttpConfig.socketFactory());
				headers.method(Connection.Method.GET);
				req.timeout(60*1000);
				return req.execute();
			} catch(Exception e) {
				// Any exception becomes null, which onPostExecute reports as a connection error.
				return null;
			}
		}
		@Override
		public final void onPostExecute(Response result) {
			super.onPostExecute(result);
			if(result != null) {
				if(result.statusCode() == 200) {
					LinkedTreeMap map = (LinkedTreeMap)JsonHelper.parseObject(result.body());
					// "message" is checked before "error". A message dialog gets a
					// ViewClickListener tied to this task, an error dialog has no listener, and a
					// 200 reply with neither key shows nothing.
					if(map.containsKey("message")) {
						DialogUtils.showMessageDialog(RequestConnect.instance, String.valueOf(map.get("message")), new ViewClickListener(0, this));
					} else if(map.containsKey("error")) {
						DialogUtils.showMessageDialog(RequestConnect.instance, String.valueOf(map.get("error")), null);
					}
				} else {
					DialogUtils.showMessageDialog(RequestConnect.instance, "Произошла ошибка: "+result.body(), null);
				}
			} else {
				DialogUtils.showMessageDialog(RequestConnect.instance, "Произошла ошибка подключения!", null);
			}
			// The loading indicator is hidden on every path.
			LoadingDialog.hide();
			cancel(true);
		}
	}
}
