/*
 * Lists the promised-payment offers available to the current session and lets each one be
 * activated. onCreate clears the container and starts PromiseLoadTask, which fetches
 * get_promise_pay_list in the background. Back on the UI thread, it inflates one row for each
 * entry of the response's "result" list, showing sum, description, currency and a connect button.
 * Each button gets an ActivateCreditClickListener built from the task, the sum and the offer id.
 * AddPromiseTask sends add_promise_pay for one id and shows the server's error or message in a
 * dialog.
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

public class PromysePays extends AppCompatActivity{
	/**
	 * Set in onCreate and used as the Context for dialogs, inflation and the loading indicator.
	 */
	public static PromysePays instance;
	
	public LinearLayout container;
	
	@Override
	public final void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.activity_promyse_pays);
		instance = this;
		init();
		// Removes any views the layout itself placed in the container, so only rows built from the
		// server reply appear.
		container.removeAllViews();
		new PromiseLoadTask().execute();
	}

	public void back(View v) {
		onBackPressed();
	}
	
	public final void init() {
		container = (LinearLayout)findViewById(R.id.container);
	}
	
	/**
	 * Returns the raw Response so that status and body handling happen in onPostExecute on the UI
	 * thread. A null result means the request threw.
	 */
	public final class PromiseLoadTask extends AsyncTask<String, String, Response> {
		public final PromysePays outer = PromysePays.this;
		
		public PromiseLoadTask() {
			LoadingDialog.show(PromysePays.instance);
		}
		@Override
		public final Response doInBackground(String... params) {
			try {
				// Only the session id is sent, as JSON URL-encoded into arg1.
				String param = "{" +
					"\"suid\":\""+MainActivity.sessionData.get("session_id")+"\"" +
				"}";
				String paramsEnc = URLEncoder.encode(param, "UTF-8");
				Connection req = Jsoup.connect(
						Global.server + "/system_api/?format=json&context=web&model=users&method1=web_cabinet.get_promise_pay_list&arg1="+paramsEnc
				);
				Connection.Request headers = req.request();
				headers.ignoreContentType(true);
				// Error statuses come back as a Response rather than an exception, so
				// onPostExecute can show the body.
				headers.ignoreHttpErrors(true);
				headers.addHeader("X-CSRFToken", "csrf_token");
				headers.addHeader("Content-Type", "application/json"); 
				req.sslSocketFactory(HttpConfig.socketFactory());
				headers.method(Connection.Method.GET);
				req.timeout(60*1000);
				return req.execute();
			} catch(Exception e) {
				return null;
			}
		}
		@Override
		public final void onPostExecute(Response response) {
			super.onPostExecute(response);
			if(response == null) {
				DialogUtils.showMessageDialog(PromysePays.instance, "Произошла ошибка подключения!", null);
			} else {
				// A non-200 reply shows its body text in the error dialog.
				if(response.statusCode() != 200) {
					DialogUtils.showMessageDialog(PromysePays.instance, "Произошла ошибкa: "+response.body(), null);
				} else {
					LinkedTreeMap map = (LinkedTreeMap)JsonHelper.parseObject(response.body());
					// A body without "result" adds no rows and shows no message.
					if(map.containsKey("result")) {
						ArrayList<LinkedTreeMap> items = (ArrayList<LinkedTreeMap>)map.get("result");
						for(LinkedTreeMap item : items) {
							String id = String.valueOf(item.get("id"));
							// The sum is kept as the raw string value and is passed, together with
							// the id, to the click listener.
							String sum = String.valueOf(item.get("summa"));
							View view = LayoutInflater.from(PromysePays.instance).inflate(R.layout.item_promyse_pay, null, false);
							TextView sumView = (TextView)view.findViewById(R.id.sum);
							TextViewUtils.setHtmlText(sumView, sum);
							TextView descView = (TextView)view.findViewById(R.id.desc);
							TextViewUtils.setHtmlText(descView, String.valueOf(item.get("__self")));
							LinkedTreeMap currency = (LinkedTreeMap)item.get("currency");
							// The currency label is set only when the nested map has short_name.
							// Otherwise the layout's own text remains.
							if(currency.containsKey("short_name")) {
								TextView valuta = (TextView)view.findViewById(R.id.valuta);
								TextViewUtils.setHtmlText(valuta, String.valueOf(currency.get("short_name")));
							}
							View button = view.findViewById(R.id.connect);
							button.setOnClickListener(new ActivateCreditClickListener(this, sum, id));
							container.addView(view);
						}
					}
				}
			}
			LoadingDialog.hide();
			cancel(true);
		}
	}
	
	/**
	 * Asks the server to activate one promised payment, identified by promiseId, for the current
	 * session.
	 */
	public final class AddPromiseTask extends AsyncTask<String, String, Response> {
		public final String promiseId;
		
		public AddPromiseTask(String promiseId) {
			LoadingDialog.show(PromysePays.instance);
			this.promiseId = promiseId;
		}
		
		@Override
		public final Response doInBackground(String... params) {
			try {
				String param = "{" +
					"\"promise_pay_id\":\""+promiseId+"\", " +
					"\"suid\":\""+MainActivity.sessionData.get("session_id")+"\"" +
				"}";
				String paramsEnc = URLEncoder.encode(param, "UTF-8");
				Connection req = Jsoup.connect(
						Global.server + "/system_api/?format=json&context=web&model=users&method1=web_cabinet.add_promise_pay&arg1="+paramsEnc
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
				return null;
			}
		}
		@Override
		public final void onPostExecute(Response response) {
			super.onPostExecute(response);
			if(response == null) {
				DialogUtils.showMessageDialog(PromysePays.instance, "Произошла ошибка подключения!", null);
			} else {
				if(response.statusCode() != 200) {
					DialogUtils.showMessageDialog(PromysePays.instance, "Произошла ошибкa: "+response.body(), null);
				} else {
					LinkedTreeMap map = (LinkedTreeMap)JsonHelper.parseObject(response.body());
					// An "error" key takes priority over "message". A 200 reply with neither key
					// shows nothing.
					if(map.containsKey("error")) {
						DialogUtils.showMessageDialog(PromysePays.instance, String.valueOf(map.get("error")), null);
					} else if(map.containsKey("message")) {
						DialogUtils.showMessageDialog(PromysePays.instance, String.valueOf(map.get("message")), new NoOpClickListener());
					}
				}
			}
			// The loading indicator is hidden on every path, including failures.
			LoadingDialog.hide();
			cancel(true);
		}
	}
}
