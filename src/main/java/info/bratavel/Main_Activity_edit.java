/*
 * Manages templates in one of two modes. With no "msg" extra it lists the top-level templates.
 * With that extra it switches to child mode, lists the additional texts stored under the parent id
 * from the "id" extra, and shows the parent text above the list. onResume reloads the chosen list
 * from DatabaseHandler each time and shows a toast when it is empty. Both the menu item and the
 * add button open New_template and pass the parent id in child mode, and the Utill scan runs
 * between onResume and onPause.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class Main_Activity_edit extends Activity {
	ListView mlistview;
	CustomAdapter_edit mcustomAdapter;
	String array_msg[], array_id[];
	Utill global;
	ArrayList<String> main_get_all_data, main_get_all_id;
	TextView child_parent_sms;
	int currentapiVersion;
	String msg, par_id;
	/**
	 * 2 marks child mode; the default 0 is top-level mode.
	 */
	int child_flag;
	ActionBar bar;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_screen);
		child_parent_sms = (TextView) findViewById(R.id.child_parent_sms);

		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				bar = getActionBar();
				bar.setBackgroundDrawable(new ColorDrawable(Color
						.parseColor("#1B3F6B")));
				bar.setTitle(Html
						.fromHtml("<font color='#FFFFFF'>Add/edit text   </font>"));

			}

			// Any exception in this block, such as a missing extras Bundle or a null bar on
			// devices below HONEYCOMB, is caught before child_flag is set to 2, which leaves the
			// screen in top-level mode.
			Bundle test_value = getIntent().getExtras();
			// A "msg" extra switches the screen into child mode, and par_id comes from the "id"
			// extra. The label shows the parent text.
			if (test_value.containsKey("msg")) {
				bar.setTitle(Html
						.fromHtml("<font color='#FFFFFF'>Add/edit additional text   </font>"));
				child_parent_sms.setVisibility(View.VISIBLE);
				msg = test_value.getString("msg");
				child_parent_sms.setText(msg);
				child_flag = 2;
				par_id = getIntent().getExtras().getString("id");

			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {

		super.onResume();

		global = (Utill) getApplicationContext();
		global.initialize(this);
		global.doScan();

		mlistview = (ListView) findViewById(R.id.main_sms_list);
		// Child mode gives the adapter mode 5 and the lists filtered by parent, and top-level mode
		// gives mode 1 and all templates.
		if (child_flag == 2) {
			catch_from_database_setadapter(par_id);
			mcustomAdapter = new CustomAdapter_edit(this, main_get_all_data,
					main_get_all_id, 5);
		} else {
			catch_from_database_setadapter();
			mcustomAdapter = new CustomAdapter_edit(this, main_get_all_data,
					main_get_all_id, 1);
		}
		mlistview.setAdapter(mcustomAdapter);

		// getCount comes from the adapter just set, so an empty query result shows the toast on
		// every resume.
		if (mlistview.getCount() <= 0) {

			Toast.makeText(Main_Activity_edit.this,
					"There is no text available", 600).show();

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.child_sms_txt, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.Add_template:
			try {

				Intent child_sms_new = new Intent(Main_Activity_edit.this,
						New_template.class);
				// New_template only checks that the "child_sms_new" key is present to save the
				// text as a child of the given id; the key's value is never read.
				if (child_flag == 2) {
					child_sms_new.putExtra("child_sms_new", "child_sms_new");
					child_sms_new.putExtra("id", par_id);
				}
				startActivity(child_sms_new);

			} catch (Exception e) {
				e.printStackTrace();
			}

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

	public void catch_from_database_setadapter() {

		DatabaseHandler db = new DatabaseHandler(Main_Activity_edit.this);
		ArrayList<String> get_all_data = new ArrayList<String>();

		ArrayList<String> get_all_id = new ArrayList<String>();
		get_all_data = db.getAllCotacts();
		get_all_id = db.getAll_id();
		main_get_all_data = get_all_data;
		main_get_all_id = get_all_id;

	}

	/**
	 * Handler for the add button; it builds the same intent as the Add_template menu item.
	 */
	public void add_new_template(View v) {
		try {

			Intent new_text = new Intent(this, New_template.class);
			if (child_flag == 2) {
				new_text.putExtra("child_sms_new", "child_sms_new");
				new_text.putExtra("id", par_id);
			}

			startActivity(new_text);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Child-mode counterpart of the no-argument overload, querying only the texts and ids stored
	 * under the given parent id.
	 */
	public void catch_from_database_setadapter(String id) {

		DatabaseHandler db = new DatabaseHandler(Main_Activity_edit.this);
		ArrayList<String> get_all_data = new ArrayList<String>();

		ArrayList<String> get_all_id = new ArrayList<String>();
		get_all_data = db.getAll_child_sms(id);
		get_all_id = db.getAll_child_id(id);
		main_get_all_data = get_all_data;
		main_get_all_id = get_all_id;

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the scan started in onResume.
		global.stopScan();
	}
}
