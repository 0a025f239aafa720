/*
 * Runs the main screen, which shows stored message templates in an expandable list and shares the
 * chosen text, addressed to an incoming caller's number when one was passed in. onResume reloads
 * three index-aligned lists from DatabaseHandler: headers, child messages and row ids. It rebuilds
 * the adapter and wires the group, child and context-menu handlers that share, edit or delete
 * entries. Launched with a "Diasble_auto_reject" extra, it shows reject-call controls and closes
 * itself after 15 seconds unless a finger moves; otherwise it loads an advertisement whose text
 * and action URL the image button later uses. onCreate starts a one-time GCM registration on a
 * background thread, which stores the id and reports device details to a server.
 */
package info.bratavel;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.audiofx.BassBoost;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.ExpandableListContextMenuInfo;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class MainActivity_expandble extends Activity {

	/**
	 * Row ids of the templates, index-aligned with listDataHeader and listDataChild; position i in
	 * all three describes the same group, so any removal must hit all three.
	 */
	List<String> main_get_all_id;

	/**
	 * Static, so the time of the last back press outlives this activity instance; it is compared
	 * against the next press for the double-press exit.
	 */
	private static long back_pressed;
	ExpandableListAdapter listAdapter;

	Button test1;
	ExpandableListView expListView;
	/**
	 * One map per group, each holding that group's child messages under the single key
	 * "child_data".
	 */
	ArrayList<HashMap<String, List<String>>> listDataChild;
	List<String> listDataHeader;
	ImageButton add_image;
	int previousGroup = -1;
	RelativeLayout add_container;

	Utill global;
	private Window wind;
	ActionBar bar;
	/**
	 * Index of the group most recently expanded by the group click handler; it stays 0 until one
	 * is expanded, and onBackPressed collapses this group first.
	 */
	int is_expand_group_groupposition;
	/**
	 * Number of the incoming caller, set only on the reject-call path in onResume; it stays null
	 * otherwise and is passed to every share call.
	 */
	String in_coming_no = null;
	int list_padding;
	Timer new_timer;
	Timer new_timer1;
	/**
	 * Set when the auto-close timer starts and cleared by any finger move; RemindTask finishes the
	 * screen only while it is still true.
	 */
	boolean Diasble_auto_reject_flag = false;
	String APP_VERSION = "appversion";
	String regid;
	GoogleCloudMessaging gcm;
	String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	String GCM_APPLICATION_DEVICEID = "device_id";
	WebView webView;
	Button btn_Diasble_auto_reject;
	TextView txt_Diasble_auto_reject;
	/**
	 * Filled from the advertisement response: txt_url holds its text and action holds its action
	 * URL; the image button chooses its behaviour by whether txt_url is blank.
	 */
	String txt_url;
	String action;
	TextView lblListHeader;
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		add_image = (ImageButton) findViewById(R.id.add_image);
		add_container = (RelativeLayout) findViewById(R.id.add_container);
		
		//check shortcut
		if(!getSharedPreferences("APP_PREFERENCE_SHORTCUT", Context.MODE_PRIVATE).getBoolean("IS_ICON_CREATED", false))
		{
			addShortcut();
			getSharedPreferences("APP_PREFERENCE_SHORTCUT", Context.MODE_PRIVATE).edit().putBoolean("IS_ICON_CREATED", true).commit();
		}
		
		global = (Utill) getApplicationContext();
		global.setSec(0);
		wind = getWindow();
		// These three flags let the window show over the lock screen, dismiss the keyguard and
		// wake the display when the activity is started while the device is locked.
		wind.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		wind.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		wind.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		add_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// With no ad text, the button opens the ad's action URL in a browsable view;
					// with text, the text is wrapped in an HTML body and shown in a dialog's
					// WebView with JavaScript on. Any exception, including one from an ad not yet
					// loaded, is printed and dropped.
					if (txt_url == null || txt_url.toString().trim().equals("")) {
						Intent i = new Intent("android.intent.action.VIEW");
						i.addCategory("android.intent.category.BROWSABLE");
						i.setData(Uri.parse(action));
						startActivity(i);

					} else {
						final Dialog dialog = new Dialog(
								MainActivity_expandble.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.adver_webview);
						webView = (WebView) dialog.findViewById(R.id.webView1);
						webView.getSettings().setJavaScriptEnabled(true);
						String customHtml = "<html><body>" + txt_url + "</body></html>";
						webView.loadData(customHtml, "text/html", "UTF-8");
						dialog.show();

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		
		// Looks up views after registration starts; the lookups are synchronous, so the
		// reject-call controls exist before onResume reads them.
		registerDevice();
		lblListHeader = (TextView) findViewById(R.id.lblListHeader);
		btn_Diasble_auto_reject = (Button) findViewById(R.id.btn_Diasble_auto_reject);
		txt_Diasble_auto_reject = (TextView) findViewById(R.id.txt_Diasble_auto_reject);
		
	}

	/********************* Catch from database and set adapter *****************/
	public void catch_from_database_setadapter() {
		
		// Rebuilds all three lists from scratch on each call, so deletions made elsewhere are
		// picked up when onResume runs again.
		listDataChild = new ArrayList<HashMap<String, List<String>>>();
		DatabaseHandler db = new DatabaseHandler(this);
		ArrayList<String> get_all_data = new ArrayList<String>();
		ArrayList<String> get_all_id = new ArrayList<String>();
		get_all_data = db.getAllCotacts();
		get_all_id = db.getAll_id();
		listDataHeader = get_all_data;
		main_get_all_id = get_all_id;

		// Walks the id list rather than the header list, so listDataChild gets exactly one entry
		// per id; the two database lists must have equal length for group positions to line up.
		for (int i = 0; i < main_get_all_id.size(); i++) {
			ArrayList<String> child_list = catch_from_database_setadapter(main_get_all_id.get(i));
			HashMap<String, List<String>> map = new HashMap<String, List<String>>();
			map.put("child_data", child_list);
			listDataChild.add(map);
		}

	}

	/********************* Catch from database *****************/
	public ArrayList<String> catch_from_database_setadapter(String id) {
		// Returns only the child messages for the given template id; the child id list is also
		// fetched but is not returned.
		DatabaseHandler db = new DatabaseHandler(this);
		ArrayList<String> get_all_data = new ArrayList<String>();
		ArrayList<String> get_all_child_id = new ArrayList<String>();
		get_all_data = db.getAll_child_sms(id);
		get_all_child_id = db.getAll_child_id(id);
		return get_all_data;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.avctin_bar_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Converts density-independent units to pixels and rounds to nearest, e.g. 50 at density 1.5
	 * gives 50*1.5+0.5 = 75.5, truncated to 75.
	 */
	public int GetPixelFromDips(float pixels) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (pixels * scale + 0.5f);
	}

	/********************* Share message *****************/
	public void showParamGroup(View v) {
		try {
			// While the stored message count is at or below Utill.msg_promotion_number, the
			// promotion text is appended and the count is recorded through put_msg_number; past
			// that limit the bare template is shared.
			if (Utill.return_msg_value(MainActivity_expandble.this) <= Utill.msg_promotion_number) {
				Utill.put_msg_number(MainActivity_expandble.this,
						Utill.return_msg_value(MainActivity_expandble.this));

				Utill.share_msg(
						this,
						listDataHeader
								.get(getGroupForView(v)) + Utill.promotion_txt,
						in_coming_no);

			} else {
				Utill.share_msg(
						this,
						listDataHeader.get(getGroupForView(v)),
						in_coming_no);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	// The group of a share button's row; getPositionForView gives a flat list position.
	private int getGroupForView(View v) {
		return ExpandableListView.getPackedPositionGroup(expListView
				.getExpandableListPosition(expListView.getPositionForView(v)));
	}

	/********************* Add new child in template *****************/
	private void add_new_child_template() {

	}

	public void add_new_child_template(View v) {
		startActivity(new Intent(MainActivity_expandble.this,
				New_template.class));
	}

	/********************* exit dialog *****************/
	public void onBackPressed() {

		// Back first collapses the tracked expanded group; only with it collapsed does the
		// double-press rule apply. For example, a press at 10000 ms then one at 11500 ms exits,
		// since 10000+2000 > 11500, while a second press at 12500 ms only shows the toast again.
		if (!expListView
				.isGroupExpanded(is_expand_group_groupposition)) {
			if (back_pressed + 2000 > System.currentTimeMillis())
				super.onBackPressed();
			else
				Toast.makeText(getBaseContext(), "Press once again to exit!",
						Toast.LENGTH_SHORT).show();
			back_pressed = System.currentTimeMillis();
		} else if (expListView
				.isGroupExpanded(is_expand_group_groupposition)) {
			expListView
					.collapseGroup(is_expand_group_groupposition);
		}

	}

	/**
	 * Asks for confirmation and finishes the activity on Yes; No just cancels the dialog.
	 */
	public void dialog() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder
				.setMessage("Are you sure, You want to Exit")
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								MainActivity_expandble.this.finish();
							}
						})
				.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	@Override
	@SuppressLint("NewApi")
	protected void onResume() {
		super.onResume();
		/********************* GCM notification popup *****************/
		try {
			// A launch carrying open_pop=1 opens the notification list on resume; without the
			// extra the default 0 skips it.
			if (getIntent().getIntExtra("open_pop", 0) == 1) {
				OpenNotificationPopUp();
			}
		} catch (Exception e1) {
			
			e1.printStackTrace();
		}

		// initialize must run before doScan; onPause pairs doScan with stopScan.
		global.initialize(this);
		global.doScan();
		/********************* Setting colored title on action bar *****************/
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {

			bar = getActionBar();
			bar.setTitle(Html
					.fromHtml("<font color='#FFFFFF'><i><b>thum</b></i></font><font color='#FF2A00'><i><b>ster</b></i></font><font color='#FFFFFF'><i><b> !</b></i></font>"));
		}

		/********************* Catch incoming number and show text on window from here *****************/
		try {
			// When the intent has no extras, getExtras() returns null and this line throws; the
			// catch block then shows and loads the advertisement, just as the else branch does for
			// extras without the key.
			if (getIntent().getExtras().containsKey("Diasble_auto_reject")) {

				// Each resume on this path starts a new 15 second close timer, which onPause
				// cancels.
				timer_close(15);

				in_coming_no = getIntent().getExtras().getString("phoneNr");
				System.out.println("in_coming_no " + in_coming_no);
				String Contact_name = Utill.retrieveContactRecord(in_coming_no,
						MainActivity_expandble.this);
				btn_Diasble_auto_reject.setVisibility(View.VISIBLE);
				txt_Diasble_auto_reject.setVisibility(View.VISIBLE);

				btn_Diasble_auto_reject.setText(getIntent().getExtras()
						.getString("Diasble_auto_reject"));
				// Falls back to the raw number when the contact lookup gives null or an empty
				// name.
				if (Contact_name == null
						|| Contact_name.equalsIgnoreCase("")) {
					txt_Diasble_auto_reject
							.setText("Send Reject Call SMS to " + in_coming_no);
				} else {
					txt_Diasble_auto_reject
							.setText("Send Reject Call SMS to "
									+ Contact_name);
				}

			} else {
				btn_Diasble_auto_reject.setVisibility(View.GONE);
				txt_Diasble_auto_reject.setVisibility(View.GONE);
				load_advertisement();
				add_container.setVisibility(View.VISIBLE);

			}

		} catch (Exception e) {
			add_container.setVisibility(View.VISIBLE);
			load_advertisement();
			e.printStackTrace();
		}

		// ISO country codes compared against the SIM's country; a match moves the expand indicator
		// to the right edge and uses padding 5, any other country leaves padding 35.
		String country_iso_code[] = { "AF", "AL", "DZ", "AS", "AR", "AM", "AT",
				"AZ", "BE", "BO", "BA", "BR", "BG", "KH", "CM", "CA", "TD",
				"CL", "CN", "CO", "CG", "CR", "HR", "CU", "CZ", "DK", "EC",
				"EG", "SV", "EE", "ET", "FI", "GE", "DE", "GH", "GR", "GL",
				"HU", "IS", "IR", "IQ", "IL", "IT", "JO", "KZ", "KP", "KR",
				"KW", "KG", "LB", "LR", "LY", "ML", "MX", "MC", "MN", "MA",
				"MM", "NL", "NI", "NG", "NO", "OM", "PY", "PE", "PH", "PL",
				"PT", "PR", "QA", "RO", "RU", "RW", "SA", "SN", "SK", "SI",
				"SO", "ES", "SD", "SE", "CH", "SY", "TW", "TJ", "TN", "TK",
				"TM", "UA", "AE", "US", "UY", "UZ", "VE", "VN", "YE" };

		/********************* Set list view expand icon position by SIM country ****************/
		expListView = (ExpandableListView) findViewById(R.id.lvExp);
		// list_padding is set to 35 on each non-matching entry and to 5 on a match, which also
		// breaks the loop, so the last write decides; a SIM country absent from the list ends with
		// 35.
		for (int i = 0; i < country_iso_code.length; i++) {
			if (country_iso_code[i].equalsIgnoreCase(get_country_code())) {
				DisplayMetrics displayMetrics = new DisplayMetrics();
				this.getWindowManager().getDefaultDisplay()
						.getMetrics(displayMetrics);
				int width = displayMetrics.widthPixels;
				if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
					// The indicator spans from 50 to 10 density units in from the right edge, e.g.
					// 720 px width at density 2 gives bounds 620 to 700; API 18 and later use the
					// layout-direction-relative variant.
					expListView.setIndicatorBounds(width - GetPixelFromDips(50),
							width - GetPixelFromDips(10));
					expListView.setIndicatorBounds(width - GetPixelFromDips(50),
							width - GetPixelFromDips(10));

				} else {
					expListView.setIndicatorBoundsRelative(width
							- GetPixelFromDips(50), width - GetPixelFromDips(10));
					expListView
							.setIndicatorBoundsRelative(width
									- GetPixelFromDips(50), width
									- GetPixelFromDips(10));
				}

				list_padding = 5;

				break;
			} else {
				list_padding = 35;
			}
		}

		/********************* Catch data from local datbase *****************/
		catch_from_database_setadapter();

		/********************* set adapter on layout *****************/
		listAdapter = new ExpandableListAdapter(this, listDataHeader,
				listDataChild, list_padding);
		expListView.setAdapter(listAdapter);

		/********************* edit and delete  *****************/
		registerForContextMenu(expListView);

		expListView.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {

				return false;
			}
		});

		// Returns true, so the list's own expand toggle is skipped and this handler alone decides.
		// It collapses every other group, toggles the clicked one, records it when expanding, and
		// scrolls it into view.
		expListView.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				for (int i = 0; i < listDataHeader.size(); i++) {
					if (i != groupPosition) {
						expListView.collapseGroup(i);
					} else {
						if (expListView.isGroupExpanded(groupPosition)) {
							expListView.collapseGroup(groupPosition);
						} else {
							expListView.expandGroup(groupPosition);
							is_expand_group_groupposition = groupPosition;
						}
					}
				}
				expListView.setSelection(groupPosition);
				expListView.setSelectedGroup(groupPosition);
				return true;
			}
		});
		expListView
				.setOnGroupCollapseListener(new OnGroupCollapseListener() {
					@Override
					public void onGroupCollapse(int groupPosition) {
						
					}
				});

		expListView.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The shared text is header, a space, then the tapped child; the same
				// promotion-count rule as showParamGroup decides whether the promotion text is
				// appended.
				if (Utill.return_msg_value(MainActivity_expandble.this) <= Utill.msg_promotion_number) {
					String headerTxt1 = listDataHeader.get(groupPosition)
							+ " "
							+ listDataChild.get(groupPosition).get("child_data")
									.get(childPosition)
							+ Utill.promotion_txt;

					Utill.share_msg(MainActivity_expandble.this, headerTxt1,
							in_coming_no);

					Utill.put_msg_number(
							MainActivity_expandble.this,
							Utill.return_msg_value(MainActivity_expandble.this));
				} else {
					String headerTxt1 = listDataHeader.get(groupPosition)
							+ " "
							+ listDataChild.get(groupPosition).get("child_data")
									.get(childPosition);

					Utill.share_msg(MainActivity_expandble.this, headerTxt1,
							in_coming_no);
				}

				return false;
			}
		});

		((Utill) getApplication())
				.getTracker(Utill.TrackerName.APP_TRACKER);
		// Starts analytics activity reporting; onPause reports the matching stop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);

	}

	/********************* Un-register scan *****************/
	protected void onPause() {
		super.onPause();
		global.stopScan();
		// The reject screen's 15 s close starts again in onResume.
		if (new_timer != null) {
			new_timer.cancel();
		}
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	/********************* Context menu for expandable list view groups *****************/
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Edit and Delete are offered only on group rows; a long press on a child row adds no
		// items.
		ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) menuInfo;
		int type = ExpandableListView
				.getPackedPositionType(info.packedPosition);
		int group = ExpandableListView
				.getPackedPositionGroup(info.packedPosition);
		int child = ExpandableListView
				.getPackedPositionChild(info.packedPosition);

		if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {

			menu.add(0, v.getId(), 0, "Edit");
			menu.add(0, v.getId(), 0, "Delete");

		}
	}

	public boolean onContextItemSelected(MenuItem item) {
		ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) item
				.getMenuInfo();
		int type = ExpandableListView
				.getPackedPositionType(info.packedPosition);
		if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
			// The row id from the menu info is used as the index into the three parallel lists.
			int groupPos = (int) info.id;

			if (item.getTitle() == "Edit") {
				Toast.makeText(
						getApplicationContext(),
						"Edit Template" + main_get_all_id.get(groupPos)
								+ "  & ITEM:- " + listDataHeader.get(groupPos),
						Toast.LENGTH_LONG).show();

				Intent i = new Intent(MainActivity_expandble.this,
						New_template.class);
				i.putExtra("id", main_get_all_id.get(groupPos));
				i.putExtra("msg_value", listDataHeader.get(groupPos));
				startActivity(i);
			} else if (item.getTitle() == "Delete") {

				DatabaseHandler db = new DatabaseHandler(
						MainActivity_expandble.this);
				// The row is deleted from the database first, then removed at the same index from
				// all three lists, so the adapter sees aligned data when notified.
				db.deleteContact(main_get_all_id.get(groupPos));

				listDataHeader.remove(groupPos);
				listDataChild.remove(groupPos);
				main_get_all_id.remove(groupPos);
				listAdapter.notifyDataSetChanged();
				Toast.makeText(MainActivity_expandble.this,
						"Delete has been done successfully", 500).show();
				db.close();

			} else {
				return false;
			}
		}
		// For child rows the group and child come from the packed position; Delete here only shows
		// a toast naming them, and nothing is removed.
		if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
			int childPos = (int) info.id;
			int groupPos = ExpandableListView
					.getPackedPositionGroup(info.packedPosition);
			childPos = ExpandableListView
					.getPackedPositionChild(info.packedPosition);

			if (item.getTitle() == "Delete") {

				Toast.makeText(
						getApplicationContext(),
						"group " + main_get_all_id.get(groupPos)
								+ " child Delete Template" + " groupPos "
								+ groupPos + " childPos " + childPos,
						Toast.LENGTH_LONG).show();
			} else {
				return false;
			}
		}
		return true;
	}

	/********************* Get country code *****************/
	public String get_country_code() {

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Returns the SIM's country ISO code, which onResume matches case-insensitively against
		// its code list.
		String countryCode = tm.getSimCountryIso();

		return countryCode;
	}

	/********************* Set menu item lister *****************/
	public boolean onOptionsItemSelected(MenuItem i) {
		// Each handled item starts its target and returns true; an unhandled id falls through to
		// the superclass.
		switch (i.getItemId()) {

		case R.id.setting:

			startActivity(new Intent(MainActivity_expandble.this, Setting.class));
			return true;

		case R.id.rate:

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=info.bratavel"));
			startActivity(intent);

			return true;

		case R.id.tell_a_friend:

			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"I found bratavel! The most awesome App for sending quick SMS when in hurry, Reject Call SMS, Future date SMS & much more! Try it out on http://app-site.example");
			startActivity(sharingIntent);

			return true;
		case R.id.feedbacks:

			startActivity(new Intent(MainActivity_expandble.this, Feedback.class));

			return true;

		case R.id.reminder_menu:

			startActivity(new Intent(MainActivity_expandble.this,
					ReminderActivityList_new.class));

			return true;

		case R.id.gcm_notification:

			OpenNotificationPopUp();

			return true;

		default:
		}

		return super.onOptionsItemSelected(i);
	}

	/********************* GCM notification popup *****************/
	private void OpenNotificationPopUp() {
		DatabaseHandler db = new DatabaseHandler(
				MainActivity_expandble.this);

		ArrayList<String> noti_name_list = new ArrayList<String>();
		// The database is closed right after reading, before the dialog is built; an empty result
		// shows a toast instead of the popup.
		noti_name_list = db.getGCMNotification();
		db.close();
		if (noti_name_list.size() > 0) {
			final Dialog dialog = new Dialog(MainActivity_expandble.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			dialog.setContentView(R.layout.notification_list_popup);
			ListView list = (ListView) dialog.findViewById(R.id.notification_list);
			dialog.show();
			NotificationAdapter adp =new NotificationAdapter(MainActivity_expandble.this,noti_name_list);
			list.setAdapter(adp);
		} else {
			Toast.makeText(this, "No Notifications", 2000).show();
		}

	}
	
	/********************* Add child sms to template *****************/
	public void test_btn(View v) {
		try {
			Intent i;
			i = new Intent(MainActivity_expandble.this, New_template.class);
			i.putExtra("child_sms_new", "child_sms_new");
			// The tapped view's tag must hold the group index as an Integer; it selects the
			// template id passed to New_template along with the child_sms_new marker extra.
			i.putExtra("id",
					main_get_all_id.get(((Integer) v.getTag()).intValue()));
			startActivity(i);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void disble_auto_click(View v) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder
				.setMessage("Confirm disabling Reject Call SMS")
				.setPositiveButton(
						"Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Confirming turns auto-reject off through Utill and closes this
								// screen.
								Utill.set_ebable_auto_reject(
										MainActivity_expandble.this, Utill.disable);
								
								MainActivity_expandble.this.finish();
							}
						})
				.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	/********************* Close screen after given seconds unless the user moved a finger *****************/
	public void timer_close(int second) {
		Diasble_auto_reject_flag = true;
		new_timer = new Timer();
		// Seconds become milliseconds for a single delayed run, e.g. 15 gives 15000 ms.
		new_timer.schedule(new RemindTask(), second * 1000);
	}

	class RemindTask extends TimerTask {
		public void run() {
			
			// Cancels the timer so it runs once, then finishes only if no finger move cleared the
			// flag during the wait.
			new_timer.cancel();
			if (Diasble_auto_reject_flag) {
				finish();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		int eventaction = event.getAction();
		switch (eventaction) {
		// Only a move counts as activity; a plain tap without movement leaves the auto-close
		// armed. The event is always passed on to the superclass.
		case MotionEvent.ACTION_MOVE:
			Diasble_auto_reject_flag = false;
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	/********************* send device token and registration id to server *****************/
	private void registerDevice() {
		try {
			gcm = GoogleCloudMessaging.getInstance(this);
			regid = getRegistrationId(this);
			// Registration runs only when no id is stored and the device reports a connection, so
			// it is tried again on a later launch after a failure or while offline.
			if (regid.equalsIgnoreCase("")) {
				if (Utill.isConnectingToInternet(this)) {
					new Thread(null, registeronserver, "").start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressLint("NewApi")
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGCMPreferences(MainActivity_expandble.this);
		// A missing entry reads as the empty string, which registerDevice treats as not
		// registered.
		String registrationId = prefs.getString(GCM_APPLICATION_DEVICEID, "");
		if (registrationId.isEmpty()) {
			return "";
		}
		return registrationId;
	}

	private void registerInBackground() {
		try {
			if (gcm == null) {
				gcm = GoogleCloudMessaging.getInstance(this);
			}
			// gcm.register runs on the worker thread started by registerDevice. The id is stored
			// locally before the server report starts, so a failed report does not trigger
			// registration again.
			regid = gcm.register(GCM_SENDER_ID);
			storeRegistrationId(MainActivity_expandble.this, regid);
			new status_from_server(this, regid).execute("get");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void storeRegistrationId(Context context, String regid) {

		final SharedPreferences prefs = getGCMPreferences(context);
		// The app's version code is saved beside the id in the same preference file.
		int appVersion = getAppVersion(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(GCM_APPLICATION_DEVICEID, regid);
		editor.putInt(APP_VERSION, appVersion);
		editor.commit();
	}

	private int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	private SharedPreferences getGCMPreferences(Context context) {

		// The preference file is named after the simple class name of BassBoost.Settings;
		// getRegistrationId and storeRegistrationId both use it, so they share the stored id.
		return getSharedPreferences(BassBoost.Settings.class.getSimpleName(),
				Context.MODE_PRIVATE);
	}

	class status_from_server extends AsyncTask<String, Void, String> {
		private Context context;
		String GCM_ID;
		String res;
		int response_code;

		public status_from_server(Context context, String GCM_ID) {
			this.context = context;
			this.GCM_ID = GCM_ID;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Builds a GET query with device identifiers, the GCM token, app version, time
				// zone, carrier MCC/MNC, and the email and campaign values URL-encoded as UTF-8.
				String getURL = "https://api.app-server.example/finger/api/v1/user/register/?deviceId="
						+ Utill.getImeiNumber(MainActivity_expandble.this)
						+ "&deviceType=ANDROID&deviceToken="
						+ GCM_ID
						+ "&appVersion="
						+ Utill.getAppVersion(MainActivity_expandble.this)
						+ "&timeZoneInSeconds="
						+ Utill.getTimeZone()
						+ "&email="
						+ URLEncoder.encode(Utill.get_email_id(MainActivity_expandble.this), "UTF-8")
						+ "&codeMCC="
						+ Utill.get_mcc(MainActivity_expandble.this)
						+ "&codeMNC="
						+ Utill.get_mnc(MainActivity_expandble.this)
						+ "&source=&utm_source="
						+URLEncoder.encode(CampaignHelper.getSource(), "UTF-8")
						+"&utm_medium="
						+URLEncoder.encode(CampaignHelper.getMedium(), "UTF-8")
						+"&utm_term="
						+URLEncoder.encode(CampaignHelper.getTerm(), "UTF-8")
						+"&utm_content="
						+URLEncoder.encode(CampaignHelper.getContent(), "UTF-8")
						+"&utm_campaign="
						+URLEncoder.encode(CampaignHelper.getCampaign(), "UTF-8");

				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(getURL);
				HttpResponse response = httpClient.execute(httpGet);

				response_code = response.getStatusLine().getStatusCode();
				HttpEntity entity = response.getEntity();
				String res = EntityUtils.toString(entity);
				// Only a 200 reply saves the response body, under "fingerId" in its own preference
				// file.
				if(response_code==200)
				{
					SharedPreferences preference_fingerId = getSharedPreferences("preference_fingerId", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preference_fingerId.edit();
					editor.putString("fingerId", res);
					editor.commit();
					
					if (preference_fingerId.contains("fingerId")) {
						
					}
					
				}
				return String.valueOf(response_code);
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			} catch (ClientProtocolException e) {

				e.printStackTrace();
			} catch (ParseException e) {

				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			}
			// On an exception before a response arrives, response_code is still 0, so the result
			// is "0"; onPostExecute only checks for "200".
			return String.valueOf(response_code);

		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (result.equalsIgnoreCase("200")) {

				} else {

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	// Registers with GCM off the UI thread when no registration id is stored yet
	public Runnable registeronserver = new Runnable() {

		@SuppressLint("NewApi")
		public void run() {
			String res = "";
			try {
				// Registration starts only while regid is still empty; the handler is then sent a
				// message whose object is the empty string.
				if (regid.isEmpty()) {

					registerInBackground();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			msg.obj = res;
			reg_serverHandler.sendMessage(msg);
		}

	};

	Handler reg_serverHandler = new Handler() {

		public void handleMessage(Message msg) {
			String responce = msg.obj.toString();
		}

	};

	public List<NameValuePair> buildParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The advertisement request always carries fingerId=2 as its single parameter.
		params.add(new BasicNameValuePair("fingerId", "2"));
		return params;
	}

	/********************* Load advertisement *****************/
	public void load_advertisement() {
		// The advertisement is requested only when online. On a 200 reply the JSON gives the
		// action URL and text read by the image button, and the image is loaded at the button's
		// current size.
		if (Utill.isConnectingToInternet(this)) {
			HTTPAsyncTask getAdvertisement = new HTTPAsyncTask(MainActivity_expandble.this,
					new AsyncTaskCompleteListener<String>() {

						@Override
						public void onTaskComplete(android.os.Bundle result) {
							String code = result.getString("STATUSCODE");
							String responceBody = result.getString("RESPONSE");

							try {

								if ((code != null)) {
									if (code.equalsIgnoreCase("200")) {
										JSONObject obj = new JSONObject(
												responceBody);
										String advertisementId = obj
												.getString("advertisementId");
										String title = obj.getString("title");
										String text = obj.getString("text");
										String image_url = obj
												.getString("imageUrl");
										 action = obj
												.getString("actionUrl");
										txt_url = text;

										ImageLoading.BitmapManager.INSTANCE.loadBitmap(
												image_url, add_image, add_image.getWidth(),
												add_image.getHeight());

									}
								}

							} catch (Exception e) {

								e.printStackTrace();
							}
						}

					}, "http://api.app-server.example/finger/api/v1/user/advertisement/", "GET",
					buildParams(), "Waitnig...");

			// _Url,_method,_params,_Message_toShow
			getAdvertisement.execute();
		}

	}

	private void hello() {

		Handler handler = new Handler();
		Runnable runnable = new Runnable() {

			public void run() {

				handler.post(new Runnable() {
					public void run() {
						timer_first_time(1);
					}
				});

			}

		};

		Thread thread = new Thread(runnable);
		thread.start();

	}

	class rate_us extends TimerTask {
		public void run() {

			show_dialog();
		}
	}

	public void timer_first_time(int second) {
		// Schedules the rate-us dialog once after the given seconds, e.g. 1 gives 1000 ms, using
		// the separate timer new_timer1.
		new_timer1 = new Timer();
		new_timer1.schedule(new rate_us(), second * 1000);
	}

	private void show_dialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder
				.setMessage("Rate us")
				.setPositiveButton("Rate us",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {

								Intent intent = new Intent(Intent.ACTION_VIEW);

								intent.setData(Uri
										.parse("market://details?id=info.bratavel"));
								startActivity(intent);
							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	private void addShortcut() {
	    //Adding shortcut for MainActivity 
	    //on Home screen
	    Intent shortcutIntent = new Intent(getApplicationContext(),
	            MainActivity_expandble.class);

	    // ACTION_MAIN on the target intent makes the shortcut open this activity as a launch; the
	    // broadcast asks the launcher to install it with the given name and icon.
	    shortcutIntent.setAction(Intent.ACTION_MAIN);

	    Intent addIntent = new Intent();
	    addIntent
	            .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "bratavel");
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
	            Intent.ShortcutIconResource.fromContext(
	                    getApplicationContext(),
	                    R.drawable.thumbster));

	    addIntent
	            .setAction("com.android.launcher.action.INSTALL_SHORTCUT");
	    getApplicationContext().sendBroadcast(addIntent);
	}
}
