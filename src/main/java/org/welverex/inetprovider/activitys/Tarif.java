/*
 * Shows the current user's tariff. onCreate stores the activity in the static currentTarif, finds
 * the name view and then starts LoadTariffTask. The task shows a loading dialog and fetches the
 * tariff with a JSON GET that carries the session id from MainActivity.sessionData. Back on the UI
 * thread, it puts the tariff name into the view or shows a connection error, then hides the
 * dialog.
 */
package org.welverex.inetprovider.activitys;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.LoadingDialog;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.DialogUtils;
import app.ui.HttpConfig;
import app.ui.JsonHelper;
import app.ui.TextViewUtils;

import com.google.gson.internal.LinkedTreeMap;

import java.net.URLEncoder;

import org.welverex.holinet.R;
import org.welverex.inetprovider.MainActivity;

import org.jsoup.Jsoup;
import org.welverex.inetprovider.standart.Global;

import org.jsoup.Connection;

public class Tarif extends AppCompatActivity {
	
	public LinkedTreeMap tarif;
	public TextView nameView;
	
	public class LoadTariffTask extends AsyncTask<String, Void, Boolean> {
		
		public LoadTariffTask() {
			// The constructor runs on the creating thread and reads currentTarif, so onCreate must
			// assign that field before building the task.
			LoadingDialog.show(currentTarif);
		}
		
		@Override
		public Boolean doInBackground(String... params) {
			Boolean success = Boolean.FALSE;
			try {
				Connection request = Jsoup.connect(Global.server + "/system_api/?format=json&context=web&model=users&method1=web_cabinet.get_user_tarif" +
					"&arg1=" + URLEncoder.encode("{\"suid\":\"" + MainActivity.sessionData.get("session_id") + "\"}", "UTF-8"));
				Connection.Request headers = request.request();
				headers.ignoreContentType(true);
				headers.ignoreHttpErrors(true);
				headers.header("X-CSRFToken", "csrf_token");
				headers.header("Content-Type", "application/json");
				request.sslSocketFactory(HttpConfig.socketFactory());
				headers.method(Connection.Method.GET);
				request.timeout(60000);
				request.execute();
				Connection.Response response = request.response();
				if (response.statusCode() == 200) {
					// The body is cast to a JSON object. Any exception, including a failed cast or
					// a timeout after 60000 ms, is swallowed and leaves tarif null and success
					// false.
					tarif = (LinkedTreeMap) JsonHelper.parseObject(response.body());
					success = true;
				}
					
			} catch (Exception e) {
			}
			return success;
		}

		@Override
		public void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// This tests the tarif field rather than result; doInBackground sets both together.
			if (tarif != null) {
				TextViewUtils.setHtmlText(nameView, String.valueOf(tarif.get("name")));
			} else {
				DialogUtils.showMessageDialog(currentTarif, "Произошла ошибка подключения!", null);
			}
			
			LoadingDialog.hide();
			// The task has already finished here, so cancel only marks it as cancelled.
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
