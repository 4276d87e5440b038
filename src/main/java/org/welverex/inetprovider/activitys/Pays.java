/*
 * Shows two paged lists, payment operations and credit charges, for a date range the user picks,
 * fetched page by page from the server's cabinet API. onCreate wires the tab buttons to a
 * ViewPager whose adapter builds both pages and stores their ListViews in fields. It fills the two
 * date views with the first and last day of the current month and starts a load for the first tab.
 * PaysLoadTask reads the date views, requests one page of 50 records, adds them to payItems or
 * creditItems and rebinds the matching ListView through PaysLogAdapter. Picking a new date resets
 * both page counters and reloads the tab currently shown.
 */
package org.welverex.inetprovider.activitys;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.LoadingDialog;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.PaysPageChangeListener;

import app.ui.DialogUtils;
import app.ui.HttpConfig;
import app.ui.JsonHelper;
import app.ui.TextViewUtils;

import com.google.gson.internal.LinkedTreeMap;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.welverex.holinet.R;
import org.welverex.inetprovider.MainActivity;

import androidx.viewpager.widget.PagerAdapter;

import org.jsoup.Jsoup;
import org.welverex.inetprovider.standart.Global;

import org.jsoup.Connection;

public class Pays extends AppCompatActivity {
	/**
	 * Set in onCreate and used as the Context for dialogs, inflaters and the loading indicator in
	 * every inner class.
	 */
	public static Pays instance;
	
	public ViewPager pager;
	
	/**
	 * Sent as page_number. Both are reset to 1 whenever a date changes, and page 1 makes
	 * PaysLoadTask start a fresh list instead of appending.
	 */
	public int paysPage = 1;
	public int creditsPage = 1;
	
	public ListView paysList;
	public ListView creditsList;
	
	public Button paysButton;
	public Button creditsButton;
	
	/**
	 * Server rows as Gson maps. A PaysLoadTask for page 1 replaces its tab's list, and later pages
	 * add to it.
	 */
	public ArrayList<LinkedTreeMap> creditItems;
	public ArrayList<LinkedTreeMap> payItems;
	
	public TextView dateFromView;
	public TextView dateToView;
	
	public boolean ready = true;
	
	@Override
	public final void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.activity_pays);
		// Without session data there is no session_id to send, so the screen closes before
		// anything is wired up.
		if(MainActivity.sessionData == null) {
			this.finish();
			return;
		}
		// Must be set before init and before any task starts, because the adapters and
		// PaysLoadTask use it as their Context.
		instance = this;
		init();
		creditItems = new ArrayList<LinkedTreeMap>();
		payItems = new ArrayList<LinkedTreeMap>();
		paysButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pager.setCurrentItem(0, true);
			}
		});
		creditsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pager.setCurrentItem(1, true);
			}
		});
		pager.addOnPageChangeListener(new PaysPageChangeListener(this));
		// The adapter's instantiateItem is what assigns paysList and creditsList, which
		// PaysLoadTask.onPostExecute binds to.
		pager.setAdapter(new PaysPagerAdapter());
		pager.setCurrentItem(0);
		
		Calendar cal = Calendar.getInstance();
		// Calendar months are zero-based here, and formatDate takes them that way.
		// getActualMaximum gives the length of this month, so a 30-day month yields 01.MM.yyyy and
		// 30.MM.yyyy.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		int firstDay = 1;
		int firstMonth = cal.get(Calendar.MONTH);
		int firstYear = cal.get(Calendar.YEAR);
		int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		String dateFromStr = formatDate(firstDay, firstMonth, firstYear);
		String dateToStr = formatDate(lastDay, firstMonth, firstYear);
		
		TextViewUtils.setHtmlText(dateFromView, dateFromStr);
		TextViewUtils.setHtmlText(dateToView, dateToStr);
		
		dateFromView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pickDate(dateFromView);
			}
		});
		dateToView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pickDate(dateToView);
			}
		});
		
		// Only the payments tab (index 0) is loaded at start, at page 1.
		new PaysLoadTask(0, paysPage).execute();
	}

	public void back(View v) {
		onBackPressed();
	}
	
	public final void init() {
		pager = (ViewPager)findViewById(R.id.viewPager);
		paysButton = (Button)findViewById(R.id.pagePays);
		creditsButton = (Button)findViewById(R.id.pageCredits);
		dateFromView = (TextView)findViewById(R.id.dateFrom);
		dateToView = (TextView)findViewById(R.id.dateTo);
	}
	
	public final void pickDate(final TextView tView) {
		// Parses the dd.MM.yyyy text written by formatDate. The middle part is one-based, so one
		// is subtracted to get the Calendar month for the dialog's initial selection.
		String dateStr = tView.getText().toString();
		String[] mas = dateStr.split("\\.");
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.YEAR, Integer.parseInt(mas[2]));
		cal.set(Calendar.MONTH, Integer.parseInt(mas[1])-1);
		cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(mas[0]));
		new DatePickerDialog(Pays.instance, 
				new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					// The dialog reports a zero-based month, which formatDate takes directly.
					String dateStr = formatDate(dayOfMonth, monthOfYear, year);
					TextViewUtils.setHtmlText(tView, dateStr);
					int pageIndex = pager.getCurrentItem();
					// A new range invalidates paging on both tabs, but only the visible tab is
					// fetched now. Because the page is 1, that tab's list is replaced rather than
					// extended.
					paysPage = 1;
					creditsPage = 1;
					new PaysLoadTask(pageIndex, (pageIndex == 0) ? paysPage : creditsPage).execute();
				}
			}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
	}
	
	/**
	 * Takes a zero-based month and returns dd.MM.yyyy. For example, day 5 with month 0 gives
	 * "05.01." followed by the four-digit year.
	 */
	public static String formatDate(int day, int month, int year) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.YEAR, year);
		return DateFormat.format("dd.MM.yyyy", calendar).toString();
	}
	
	public final class PaysPagerAdapter extends PagerAdapter {
		/**
		 * Both positions use the same layout. Position alone decides whether its ListView becomes
		 * paysList (0) or creditsList (1).
		 */
		public final int[] pageLayouts = new int[] {
			R.layout.page_pays,
			R.layout.page_pays
		};

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the inflated page itself as the key object, so an identity
			// comparison matches them.
			return view == object;
		}

		@Override
		public int getCount() {
			return pageLayouts.length;
		}

		@Override
		public ViewGroup instantiateItem(ViewGroup container, int position) {
			ViewGroup group = (ViewGroup)LayoutInflater.from(Pays.instance).inflate(pageLayouts[position], container, false);
			if(position == 0) paysList = (ListView)group.findViewById(R.id.listView);
			else if(position == 1) creditsList = (ListView)group.findViewById(R.id.listView);
			container.addView(group);
			return group;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object view) {
			container.removeView((View)view);
		}
	}
	
	/**
	 * listType 0 renders payment rows and any other value renders credit rows, each reading its
	 * own set of map keys.
	 */
	public final class PaysLogAdapter extends BaseAdapter {
		public final ArrayList<LinkedTreeMap> items;
		public final int listType;
		
		public PaysLogAdapter(int listType, ArrayList<LinkedTreeMap> items) {
			this.items = items;
			this.listType = listType;
		}
		
		@Override
		public int getCount() {
			return items.size();
		}
		@Override
		public Object getItem(int position) {
			return items.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LogRowHolder holder;
			View v;
			// Rows are recycled. A row is inflated only when there is no convertView, and its
			// child views are cached in a LogRowHolder stored as the tag.
			if (convertView == null) {
				holder = new LogRowHolder();
				v = LayoutInflater.from(Pays.instance).inflate(R.layout.item_pay, parent, false);
				holder.dateView = (TextView)v.findViewById(R.id.date);
				holder.idView = (TextView)v.findViewById(R.id.id);
				holder.numberView = (TextView)v.findViewById(R.id.number);
				holder.sumView = (TextView)v.findViewById(R.id.sum);
				holder.descView = (TextView)v.findViewById(R.id.desc);
				holder.descContainer = (LinearLayout)v.findViewById(R.id.containerDesc);
				holder.valutaView = (TextView)v.findViewById(R.id.valuta);
				v.setTag(holder);
		    } else {
		        v = convertView;
		        holder = (LogRowHolder)v.getTag();
		    }
			LinkedTreeMap item = this.items.get(position);
			String desc = "";
			if(listType == 0) {
				TextViewUtils.setHtmlText(holder.numberView, String.valueOf(item.get("number")));
				// The op_summa value is turned into text, then parsed as a float for setFloatText.
				TextViewUtils.setFloatText(holder.sumView, Float.parseFloat(String.valueOf(item.get("op_summa"))));
				TextViewUtils.setHtmlText(holder.idView, String.valueOf(item.get("op_id")));
				TextViewUtils.setHtmlText(holder.dateView, String.valueOf(item.get("op_date")));
				TextViewUtils.setHtmlText(holder.valutaView, String.valueOf(MainActivity.currencyData.get("SHORT_NAME")));
				desc = String.valueOf(item.get("operator_name")).trim();
				TextViewUtils.setHtmlText(holder.descView, desc);
			} else {
				// Credit rows have no date field of their own. The date slot shows "за", then the
				// upper-cased month name from monthFull (month_number is one-based), then the
				// year.
				TextViewUtils.setHtmlText(
						holder.dateView, 
						"за "+monthFull(Integer.parseInt(String.valueOf(item.get("month_number")))).toUpperCase()+
						" "+
						String.valueOf(item.get("year_number"))
				);
				TextViewUtils.setHtmlText(holder.idView, String.valueOf(item.get("id")));
				TextViewUtils.setFloatText(holder.sumView, Float.parseFloat(String.valueOf(item.get("raw_credit"))));
				TextViewUtils.setHtmlText(holder.valutaView, String.valueOf(MainActivity.currencyData.get("SHORT_NAME")));
				desc = String.valueOf(item.get("__usluga")).trim();
				TextViewUtils.setHtmlText(holder.descView, desc);
				// Cleared first so that a recycled row does not keep the previous item's number
				// when this item has no act number.
				holder.numberView.setText("");
				try {
					// act may be absent or not a map. Any exception here is swallowed and the
					// number stays blank.
					LinkedTreeMap act = (LinkedTreeMap)item.get("act");
					if(act.containsKey("number")) {
						TextViewUtils.setHtmlText(holder.numberView, String.valueOf(act.get("number")));
					}
				} catch(Exception e) {
					
				}
			}
			// The description block is hidden only when the trimmed description is empty.
			holder.descContainer.setVisibility(desc.isEmpty() ? View.GONE : View.VISIBLE);
			return v;
		}
		
		public final class LogRowHolder {
			public TextView dateView;
			public TextView idView;
			public TextView numberView;
			public TextView sumView;
			public TextView descView;
			public TextView valutaView;
			public LinearLayout descContainer;
		}
	}
	
	/**
	 * Takes a one-based month and returns its stand-alone full name in the default locale; 3 sets
	 * Calendar month 2. Setting day 1 first keeps a day such as the 31st from rolling into the
	 * following month. On any exception the number itself is returned as text.
	 */
	private static  String monthFull(int n) {
        try {
            Calendar cal =  Calendar.getInstance();
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.MONTH, n - 1);
            return new SimpleDateFormat("LLLL").format(cal.getTime());
        } catch (Exception ex) {
            return String.valueOf(n);
        }
    }
	
	public final class PaysLoadTask extends AsyncTask<String, String, Boolean> {
		public int page = 1;
		public int pageIndex = 0;
		public final String startDate;
		public final String endDate;
		
		/**
		 * Runs on the calling thread. It shows the loading indicator and replaces the tab's item
		 * list when page is 1. It also snapshots the date texts, so edits made while the request
		 * runs do not change it.
		 */
		public PaysLoadTask(int pageIndex, int pageNumber) {
			LoadingDialog.show(Pays.instance);
			page = pageNumber;
			if(page == 1) {
				ArrayList<LinkedTreeMap> items = new ArrayList<LinkedTreeMap>();
				if(pageIndex == 0) {
					payItems = items;
				} else creditItems = items;
			}
			this.pageIndex = pageIndex;
			startDate = dateFromView.getText().toString();
			endDate = dateToView.getText().toString();
		}
		@Override
		public final Boolean doInBackground(String... params) {
			try {
				// The request is a JSON object passed URL-encoded as the arg1 query parameter,
				// asking for 50 rows per page.
				String param = "{" +
					"\"start_date\":\""+startDate+"\"," +
					"\"end_date\":\""+endDate+"\"," +
					"\"page_number\":"+page+"," +
					"\"per_page\":50," +
					"\"suid\":\""+MainActivity.sessionData.get("session_id")+"\"" +
				"}";
				String paramsEnc = URLEncoder.encode(param, "UTF-8");
				// Tab 0 calls get_pay_log and tab 1 calls get_credit_log, with the same
				// parameters.
				Connection req = Jsoup.connect(
					(pageIndex == 0) ? 
						Global.server + "/system_api/?format=json&context=web&model=users&method1=web_cabinet.get_pay_log&arg1="+paramsEnc :
						Global.server + "/system_api/?format=json&context=web&model=users&method1=web_cabinet.get_credit_log&arg1="+paramsEnc
				);
				Connection.Request headers = req.request();
				headers.ignoreContentType(true);
				// HTTP error statuses and non-HTML content types come back as a Response instead
				// of being thrown, so the status check below decides failure.
				headers.ignoreHttpErrors(true);
				headers.addHeader("X-CSRFToken", "csrf_token");
				headers.addHeader("Content-Type", "application/json"); 
				req.sslSocketFactory(HttpConfig.socketFactory());
				headers.method(Connection.Method.GET);
				req.timeout(60*1000);
				Connection.Response response = req.execute();
				// A non-200 status, a body without "items", or any exception (network, parsing or
				// cast) yields false.
				if(response.statusCode() != 200) return false;
				LinkedTreeMap map = (LinkedTreeMap)JsonHelper.parseObject(response.body());
				if(!map.containsKey("items")) return false;
				if(pageIndex == 0) {
					// Rows are added from the background thread to the list the constructor
					// selected. The adapter is attached only afterwards, in onPostExecute.
					payItems.addAll((ArrayList<LinkedTreeMap>)map.get("items"));
				} else {
					creditItems.addAll((ArrayList<LinkedTreeMap>)map.get("items"));
				}
			} catch(Exception e) {
				return false;
			}
			return true;
		}
		@Override
		public final void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			ListView view = null;
			// A fresh adapter is bound even after a failure, so the tab shows whatever rows the
			// list holds, which may be none after a page-1 reset.
			if(pageIndex == 0) {
				paysList.setAdapter(new PaysLogAdapter(0, payItems));
				view = paysList;
			} else {
				creditsList.setAdapter(new PaysLogAdapter(1, creditItems));
				view = creditsList;
			}
			if(!result) DialogUtils.showMessageDialog(Pays.instance, "Произошла ошибка подключения!", null);
			((PaysLogAdapter)view.getAdapter()).notifyDataSetChanged();
			// The loading indicator is hidden whether or not the load succeeded.
			LoadingDialog.hide();
			cancel(true);
		}
	}
}
