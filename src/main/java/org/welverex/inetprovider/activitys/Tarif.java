package org.welverex.inetprovider.activitys;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.x_2;

import base.BaseActivity;

import app.ui.HttpConfig;
import app.ui.JsonHelper;
import app.ui.TextViewUtils;

import json.JsonMap;

import java.net.URLEncoder;

import org.welverex.holinet.R;
import org.welverex.inetprovider.MainActivity;

import http.HttpClientFactory;
import http.HttpMethod;

import connection.HttpRequest;

public class Tarif extends BaseActivity {
	
	public JsonMap tarif;
	public TextView nameView;
	
	public class LoadTariffTask extends AsyncTask<String, Void, Boolean> {
		
		public LoadTariffTask() {
			x_2.s(currentTarif);
		}
		
		@Override
		public Boolean doInBackground(String... params) {
			Boolean success = Boolean.FALSE;
			try {
				HttpRequest request = HttpClientFactory.create("http://203.0.113.10:8082/system_api/?format=json&context=web&model=users&method1=web_cabinet.get_user_tarif" +
					"&arg1=" + URLEncoder.encode("{\"suid\":\"" + MainActivity.sessionData.get("session_id") + "\"}", "UTF-8"));
				HttpRequest.RequestHeaders headers = request.headers;
				headers.acceptAllEncodings = true;
				headers.acceptGzipEncoding = true;
				headers.set("X-CSRFToken", "csrf_token");
				headers.set("Content-Type", "application/json");
				request.sslSocketFactory(HttpConfig.socketFactory());
				headers.method(HttpMethod.GET);
				request.readTimeout(60000);
				request.execute();
				HttpRequest.HttpResponse response = request.response();
				if (response.status == 200) {
					tarif = (JsonMap) JsonHelper.parseObject(response.body());
					success = true;
				}
					
			} catch (Exception e) {
			}
			return success;
		}

		@Override
		public void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (tarif != null) {
				TextViewUtils.setHtmlText(nameView, String.valueOf(tarif.get("name")));
			}
			
			x_2.j();
			cancel(true);
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tarif);
		
		currentTarif = this;
		
		init();
		
		new LoadTariffTask().execute();
	}
	
	public void init() {
		nameView = (TextView) findViewById(R.id.name);
	}
	
	public void back(View v) {
		onBackPressed();
	}
	
	public static Tarif currentTarif;
}
