/*
 * Shows the favourite contacts stored by DatabaseHandler and adds new ones through a dialog.
 * load_favourites fills fav_names and fav_numbers in parallel and builds the rows from them, so a
 * tapped row's position picks the name and number of the same entry. The message comes from the
 * starting intent and may be prefixed once with Utill.extra_sms. onResume and onPause pair doScan
 * and stopScan on the application object.
 */
package info.bratavel;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Favourite contacts. Opened with a message ("msg"), a tap on a favourite sends it to that number
 * by SMS; opened without one, it only lists and adds favourites.
 */
public class Favrate extends Activity {

	ListView fav_list;
	TextView fav_msg;
	String msg;
	ArrayList<String> fav_names, fav_numbers;
	Utill global;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favrate);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ActionBar bar = getActionBar();
			Utill.set_action_bar_colour(bar, "Favorite Contacts  ");
		}
		fav_msg = (TextView) findViewById(R.id.fav_msg);
		fav_list = (ListView) findViewById(R.id.fav_list);

		msg = getIntent().getStringExtra("msg");
		if (msg != null) {
			// A child row's star (CustomAdapter mode 0) asks for the parent text in front.
			if (Utill.extra_sms_send_flag) {
				msg = Utill.extra_sms + msg;
				// Clearing the flag stops the prefix from being added again to a later message.
				Utill.extra_sms_send_flag = false;
			}
			fav_msg.setVisibility(View.VISIBLE);
			fav_msg.setText(msg);
		}

		fav_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (msg != null) {
					// position indexes the lists last set by load_favourites, which match the
					// adapter because both are replaced together.
					Utill.sendSMS(Favrate.this, fav_numbers.get(position), msg,
							fav_names.get(position));
				}
			}
		});
		load_favourites();
	}

	void load_favourites() {
		DatabaseHandler db = new DatabaseHandler(this);
		fav_names = db.getAll_fav_Cotacts_names();
		fav_numbers = db.getAll_fav_Cotacts_number();
		ArrayList<String> rows = new ArrayList<String>();
		// Loops over the names and reads the number at the same index, so both queries must return
		// the same count in the same order.
		for (int i = 0; i < fav_names.size(); i++) {
			rows.add(fav_names.get(i) + "  " + fav_numbers.get(i));
		}
		fav_list.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, rows));
	}

	public void add_favourite(View v) {
		final View form = getLayoutInflater().inflate(R.layout.fav_add_dialog, null);
		new AlertDialog.Builder(this).setTitle("Add favourite").setView(form)
				.setPositiveButton("Save", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Trimming first means a field holding only spaces is refused like an
						// empty one.
						String name = ((EditText) form.findViewById(R.id.fav_name))
								.getText().toString().trim();
						String number = ((EditText) form.findViewById(R.id.fav_number))
								.getText().toString().trim();
						if (name.equals("") || number.equals("")) {
							Toast.makeText(Favrate.this, "Please enter a name and a number",
									Toast.LENGTH_SHORT).show();
							return;
						}
						DatabaseHandler db = new DatabaseHandler(Favrate.this);
						db.add_fav_Contact(name, number);
						db.close();
						// Reloading replaces both lists and the adapter, so the new favourite
						// appears and click positions stay aligned with the rows.
						load_favourites();
					}
				}).setNegativeButton("Cancel", null).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		global = (Utill) getApplicationContext();
		global.initialize(this);
		global.doScan();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// global is set in onResume, which always runs before onPause.
		global.stopScan();
	}
}
