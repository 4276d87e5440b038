/*
 * Lists the tariffs available to the session and lets the user switch to one. onCreate closes the
 * activity when MainActivity.sessionData is null. Otherwise it stores itself in the static
 * currentTarifs, which both tasks and ConnectTarifClickListener read, clears the container and
 * starts LoadTarifsTask. That task fetches the list and inflates one row per entry, each with a
 * connect button. A confirmed tap on that button runs ChangeTarifTask, which sends the change and
 * reports the server's answer in a dialog.
 */
package org.welverex.inetprovider.activitys;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.LoadingDialog;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.DialogUtils;
import app.ui.HttpConfig;
import app.ui.JsonHelper;
import app.ui.TextViewUtils;

import com.google.gson.internal.LinkedTreeMap;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.welverex.holinet.R;
import org.welverex.inetprovider.MainActivity;

import org.jsoup.Jsoup;
import org.welverex.inetprovider.standart.Global;
import org.jsoup.Connection.Response;

import org.jsoup.Connection;

public class Tarifs extends AppCompatActivity {
	
	public LinearLayout container;
	
	public class LoadTarifsTask extends AsyncTask<String, Void, Boolean> {
		
		public ArrayList<LinkedTreeMap> tarifs;
		
		public LoadTarifsTask() {
			LoadingDialog.show(currentTarifs);
		}
		
		@Override
		public Boolean doInBackground(String... params) {
			Boolean success = Boolean.FALSE;
			try {
				// arg1 is a URL-encoded JSON object with three false filter flags plus the session
				// id as suid.
				Connection request = Jsoup.connect(Global.server + "/system_api/?format=json&context=web&model=users&method1=web_cabinet.get_tarifs" +
						"&arg1=" + URLEncoder.encode("{\"show_all\":false,\"show_www\":false,\"show_archived\":false" +
						",\"suid\":\"" + MainActivity.sessionData.get("session_id") + "\"}", "UTF-8"));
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
					// The parsed list is kept in this task's own field. An exception leaves it
					// null, which onPostExecute reports as a connection error.
					tarifs = JsonHelper.parseList(response.body());
					success = true;
				}
					
			} catch (Exception e) {
			}
			return success;
		}
		
		@Override
		public void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			View view;
			TextView textView;
			String name, id, sum, plan_comment;
			String[] price;
			if (tarifs != null) {
				for (LinkedTreeMap tarif : tarifs) {
					// Each row is inflated with no parent and appended to the container at the end
					// of the loop.
					view = LayoutInflater.from(currentTarifs).inflate(R.layout.item_tarif, null, false);
					id = String.valueOf(tarif.get("id"));
					name = String.valueOf(tarif.get("name"));
					
					textView = (TextView) view.findViewById(R.id.name);
					TextViewUtils.setHtmlText(textView, name);
					textView = (TextView) view.findViewById(R.id.comment);
					plan_comment = String.valueOf(tarif.get("plan_comment"));
					TextViewUtils.setHtmlText(textView, plan_comment);
					// The sum is the trimmed text after the first colon of the __self value. For
					// example, "Base: 500" splits into "Base" and " 500", which gives "500". With
					// no colon, the sum view is not set.
					price = String.valueOf(tarif.get("__self")).split(":");
					if (price.length > 1) {
						sum = price[1].trim();
						textView = (TextView) view.findViewById(R.id.sum);
						TextViewUtils.setHtmlText(textView, sum);
					}
					// The current name and id are passed into a new listener per row, so each
					// button confirms and changes its own tariff.
					view.findViewById(R.id.connect).setOnClickListener(new ConnectTarifClickListener(this, name, id));
					
					container.addView(view);
				}
			} else {
				DialogUtils.showMessageDialog(currentTarifs, "Произошла ошибка подключения!", null);
			}
			
			LoadingDialog.hide();
			cancel(true);
		}
		
	}
	
	public class ChangeTarifTask extends AsyncTask<String, Void, Response> {
		
		public final String tarifId;
		
		public ChangeTarifTask(String tarifId) {
			LoadingDialog.show(currentTarifs);
			this.tarifId = tarifId;
		}
		
		@Override
		public Response doInBackground(String... params) {
			try {
				// The id text is placed unquoted after tarif_id, so it enters the JSON as whatever
				// literal that text forms. For example, 5 gives {"tarif_id":5,...}.
				Connection request = Jsoup.connect(Global.server + "/system_api/?format=json&context=web&model=users&method1=web_cabinet.change_user_tarif" +
						"&arg1=" + URLEncoder.encode("{\"tarif_id\":" + tarifId + ",\"suid\":\"" + MainActivity.sessionData.get("session_id") + "\"}", "UTF-8"));
				Connection.Request headers = request.request();
				headers.ignoreContentType(true);
				headers.ignoreHttpErrors(true);
				headers.header("X-CSRFToken", "csrf_token");
				headers.header("Content-Type", "application/json");
				request.sslSocketFactory(HttpConfig.socketFactory());
				headers.method(Connection.Method.GET);
				request.timeout(60000);
				request.execute();
				// ignoreHttpErrors keeps Jsoup from throwing on error statuses, so any response is
				// returned as is. Only an exception yields null.
				return request.response();
			} catch (Exception e) {
			}
			return null;
		}
		
		@Override
		public void onPostExecute(Response result) {
			super.onPostExecute(result);
			if (result == null)
				DialogUtils.showMessageDialog(currentTarifs, "Произошла ошибка подключения!", null);
			else {
				if (result.statusCode() != 200)
					DialogUtils.showMessageDialog(currentTarifs, "Произошла ошибка: " + result.body(), null);
				else {
					// Even a 200 response can carry an error key. That error is shown instead of
					// the success message.
					LinkedTreeMap json = (LinkedTreeMap) JsonHelper.parseObject(result.body());
					if (json.containsKey("error"))
						DialogUtils.showMessageDialog(currentTarifs, String.valueOf(json.get("error")), null);
					else {
						// MainActivity.loginPending is set only after a change whose reply has no
						// error key.
						MainActivity.loginPending = true;
						DialogUtils.showMessageDialog(currentTarifs, "Тариф успешно изменён!", null);
					}
				}
			}
			
			LoadingDialog.hide();
			cancel(true);
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tarifs);
		// This check runs before currentTarifs is assigned, so without a session no task starts
		// and the static field keeps its previous activity.
		if (MainActivity.sessionData == null) {
			finish();
			return;
		}
		
		currentTarifs = this;
		
		init();
		
		container.removeAllViews();
		
		new LoadTarifsTask().execute();
	}
	
	public void init() {
		container = (LinearLayout) findViewById(R.id.container);
	}
	
	public void back(View v) {
		onBackPressed();
	}
	
	public static Tarifs currentTarifs;
}
