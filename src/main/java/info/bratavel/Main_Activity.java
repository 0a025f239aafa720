/*
 * Home screen that lists the stored templates from DatabaseHandler and links to settings, the
 * store page and feedback. onCreate only styles the action bar and reads an optional edit_flag
 * extra. The list is rebuilt from the database on every onResume, so changes made in New_template
 * show up on return. onResume starts the Utill scan and onPause stops it, so the two must stay
 * paired.
 */
package info.bratavel;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class Main_Activity extends Activity {
	ListView mlistview;
	CustomAdapter mcustomAdapter;
	String array_msg[], array_id[];
	Utill global;
	int edit_flag;
	ArrayList<String> main_get_all_data, main_get_all_id;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_screen);

		try {
			// The test is strictly greater than HONEYCOMB, so the bar is styled from API 12 up and
			// getActionBar is not called on older devices.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				ActionBar bar = getActionBar();
				bar.setBackgroundDrawable(new ColorDrawable(Color
						.parseColor("#1B3F6B")));
				bar.setTitle(Html
						.fromHtml("<font color='#FFFFFF'>finger txt  </font>"));

			}

			// When the activity is started without extras this is null, the call below throws, the
			// catch absorbs it and edit_flag stays 0.
			Bundle test_value = getIntent().getExtras();
			if (test_value.containsKey("edit_flag")) {

				edit_flag = getIntent().getExtras()
						.getInt("edit_flag");

			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.avctin_bar_menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.setting:
			Intent setting = new Intent(Main_Activity.this, Setting.class);
			startActivity(setting);
			return true;
		case R.id.rate:
			Intent rate = new Intent(Intent.ACTION_VIEW);
			// Opens the store listing for this package through the market: scheme.
			rate.setData(Uri.parse("market://details?id=info.bratavel"));
			startActivity(rate);
			return true;
		case R.id.feedbacks:
			Intent feedback = new Intent(Main_Activity.this, Feedback.class);
			startActivity(feedback);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	private void getOverflowMenu() {

		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Fills two lists in separate queries, one of texts and one of row ids, and keeps them in
	 * fields that onResume passes together to CustomAdapter.
	 */
	public void catch_from_database_setadapter() {

		DatabaseHandler db = new DatabaseHandler(Main_Activity.this);
		ArrayList<String> get_all_data = new ArrayList<String>();

		ArrayList<String> get_all_id = new ArrayList<String>();
		get_all_data = db.getAllCotacts();
		get_all_id = db.getAll_id();
		main_get_all_data = get_all_data;
		main_get_all_id = get_all_id;

	}

	public void add_new_template(View v) {
		Intent new_text = new Intent(this, New_template.class);

		startActivity(new_text);

	}

	@Override
	protected void onResume() {

		// The cast requires the app's application class to be Utill; otherwise it throws
		// ClassCastException.
		global = (Utill) getApplicationContext();
		global.initialize(this);
		global.doScan();

		catch_from_database_setadapter();

		mlistview = (ListView) findViewById(R.id.main_sms_list);

		// Only edit_flag 3 is forwarded to the adapter; 0 or any other value falls back to mode 1.
		if (edit_flag == 3) {
			mcustomAdapter = new CustomAdapter(this, main_get_all_data,
					main_get_all_id, edit_flag);

		} else {
			mcustomAdapter = new CustomAdapter(this, main_get_all_data,
					main_get_all_id, 1);

		}

		mlistview.setAdapter(mcustomAdapter);

		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the scan that doScan started in onResume.
		global.stopScan();
	}

}
