/*
 * Shows the child templates stored under one parent message, which arrives through the intent
 * extras "msg" and "id". onCreate reads those extras and sets the header, and onResume then
 * queries DatabaseHandler again and rebuilds a CustomAdapter in mode 0. Mode 0 makes each row's
 * share text start with the parent message, which is passed through the static Utill.extra_sms.
 * onResume starts the Utill scan and onPause stops it, so the two stay paired for each visible
 * period. add_new_child_template opens New_template with the parent's text and id so a new child
 * can be saved under it.
 */
package info.bratavel;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Child_sms_new extends Activity {
	ListView mlistview;
	String[] array_msg;
	String[] array_id;
	/**
	 * Parent id from the intent; it stays null when the extras lack "msg", and it is then passed
	 * to the database queries unchanged.
	 */
	String id;
	String msg_value;
	/**
	 * Parallel to main_get_all_id: position i in each list refers to the same child template.
	 */
	ArrayList<String> main_get_all_data;
	ArrayList<String> main_get_all_id;
	TextView child_header;
	CustomAdapter mcustomAdapter;
	Utill global;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.child_sms_new);
		// Action bar styling and extra reading share one try, so a missing extras Bundle is caught
		// here and leaves msg_value and id null.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ActionBar bar = getActionBar();
				bar.setBackgroundDrawable(new ColorDrawable(
						Color.parseColor("#1B3F6B")));
				bar.setTitle(Html
						.fromHtml("<font color='#FFFFFF'>  Addtional Text </font>"));
				bar.setSubtitle(Html
						.fromHtml("<font color='#FFFFFF'>  add next sentence  </font>"));
			}
			if (getIntent().getExtras().containsKey("msg")
					&& getIntent().getExtras().containsKey("msg")) {
				msg_value = getIntent().getExtras().getString("msg");
				id = getIntent().getExtras().getString("id");
				child_header = (TextView) findViewById(R.id.child_header);
				child_header.setText(msg_value + "...");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Looked up outside the try so the list exists even if header setup threw, since onResume
		// uses it unconditionally.
		mlistview = (ListView) findViewById(R.id.child_sms_list);
	}

	/**
	 * Loads the child texts and their ids for the given parent into the two fields, which onResume
	 * then hands to the adapter.
	 */
	public void catch_from_database_setadapter(String id) {
		DatabaseHandler db = new DatabaseHandler(this);
		ArrayList<String> get_all_data = new ArrayList<String>();
		ArrayList<String> get_all_id = new ArrayList<String>();
		get_all_data = db.getAll_child_sms(id);
		get_all_id = db.getAll_child_id(id);
		main_get_all_data = get_all_data;
		main_get_all_id = get_all_id;
	}

	@Override
	protected void onResume() {
		super.onResume();
		global = (Utill) getApplicationContext();
		global.initialize(Child_sms_new.this);
		global.doScan();
		// CustomAdapter prepends this prefix in mode 0; for example msg_value "Hello" yields
		// "Hello. ", and a null msg_value yields "null. ".
		Utill.extra_sms = msg_value + ". ";
		// The query runs again on every resume, so a template added in New_template shows up when
		// this screen returns.
		catch_from_database_setadapter(id);
		mcustomAdapter = new CustomAdapter(Child_sms_new.this,
				main_get_all_data, main_get_all_id, 0);
		mlistview.setAdapter(mcustomAdapter);
		// An empty result still installs the empty adapter and only adds a toast.
		if (main_get_all_data.size() <= 0) {
			Toast.makeText(Child_sms_new.this,
					"No additional sms template avaible", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The View argument is unused, and the extras tell New_template which parent the new child
	 * belongs to.
	 */
	public void add_new_child_template(View v) {
		Intent i = new Intent(Child_sms_new.this, New_template.class);
		i.putExtra("child_sms_new", "child_sms_new");
		i.putExtra("parent_sms", msg_value);
		i.putExtra("id", id);
		startActivity(i);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the scan begun in onResume.
		global.stopScan();
	}
}
