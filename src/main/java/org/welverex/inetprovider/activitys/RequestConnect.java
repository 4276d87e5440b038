package org.welverex.inetprovider.activitys;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import androidx.activity.LoadingDialog;

import base.BaseActivity;

import listeners.DialogClickListener;

import app.ui.DialogUtils;
import app.ui.HttpConfig;
import app.ui.JsonHelper;

import json.JsonMap;

import java.net.URLEncoder;

import org.welverex.holinet.R;

import http.HttpClientFactory;
import http.HttpMethod;
import http.Response;

import connection.HttpRequest;

public class RequestConnect extends BaseActivity{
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
		String name = nameField.getText().toString().trim();
		if(name.isEmpty()) {
			DialogUtils.showMessageDialog(RequestConnect.instance, "Укажите имя!", null);
			return;
		}
		String phone = phoneField.getText().toString().trim();
		if(phone.isEmpty() || !Patterns.PHONE.matcher(phone).matches()) {
			DialogUtils.showMessageDialog(RequestConnect.instance, "Укажите корректно номер телефона!", null);
			return;
		}
		if(phone.length() != 10) {
			DialogUtils.showMessageDialog(RequestConnect.instance, "Укажите корректно номер телефона!", null);
			return;
		}
		JsonMap request = new JsonMap();
		request.put("contact_name", name);
		request.put("phone_number", "+7"+phone);
		request.put("contact_email", emailField.getText().toString().trim());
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
		public final JsonMap request;
		
		public CreateConnectionTask(JsonMap request) {
			LoadingDialog.show(RequestConnect.instance);
			this.request = request;
		}
		
		@Override
		public final Response doInBackground(String... params) {
			try {
				String paramsEnc = URLEncoder.encode(JsonHelper.toJson(request), "UTF-8");
				HttpRequest req = HttpClientFactory.connect(
						"http://203.0.113.10:8082/system_api/?format=json&context=web&model=users&method1=web_cabinet.apply_for_connection&arg1="+paramsEnc
				);
				HttpRequest.RequestHeaders headers = req.request;
				headers.ignoreBody = true;
				headers.useBuffer = true;
				headers.addHeader("X-CSRFToken", "csrf_token");
				headers.addHeader("Content-Type", "application/json"); 
				req.configure(HttpConfig.settings());
				headers.setMethod(HttpMethod.GET);
				req.setTimeout(60*1000);
				req.prepare();
				HttpRequest.HttpResponse response = req.execute();
				return response;
			} catch(Exception e) {
				return null;
			}
		}
		@Override
		public final void onPostExecute(Response result) {
			super.onPostExecute(result);
			if(result != null) {
				if(result.statusCode() == 200) {
					JsonMap map = (JsonMap)JsonHelper.parseObject(result.body());
					if(map.containsKey("message")) {
						DialogUtils.showMessageDialog(RequestConnect.instance, String.valueOf(map.get("message")), new DialogClickListener(0, this));
					} else if(map.containsKey("error")) {
						DialogUtils.showMessageDialog(RequestConnect.instance, String.valueOf(map.get("error")), null);
					}
				} else {
					DialogUtils.showMessageDialog(RequestConnect.instance, "Произошла ошибка: "+result.body(), null);
				}
			} else {
				DialogUtils.showMessageDialog(RequestConnect.instance, "Произошла ошибка подключения!", null);
			}
			LoadingDialog.hide();
			cancel(true);
		}
	}
}
