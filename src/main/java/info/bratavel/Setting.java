/*
 * Shows a settings menu that opens other screens, flips the stored auto-reject preference, and
 * lets the user pick two text colours. onResume rebuilds the menu each time, so the reject entry
 * reflects the stored state, and it starts the shared Utill scan that onPause stops. A colour
 * choice goes through a two-button dialog to one of two pickers, each saving the picked name to
 * its own SharedPreferences file. The dialog field holds the picker most recently opened, so its
 * item listener can dismiss it.
 */
package info.bratavel;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Setting extends Activity {

	ListView l1;
	String[] Settings;
	ArrayAdapter<String> m_ArrayAdapter;
	SharedPreferences.Editor ed;
	Dialog dialog;
	Utill global;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// The application context is cast to Utill, so the app's Application class must be Utill;
		// initialize runs before doScan.
		global = (Utill) getApplicationContext();
		global.initialize(this);
		global.doScan();

		// Action bar styling is wrapped in try because getActionBar can return null when the theme
		// has no action bar; a failure is only logged, so the menu is still built.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ActionBar bar = getActionBar();
				bar.setBackgroundDrawable(new ColorDrawable(Color
						.parseColor("#1B3F6B")));
				bar.setTitle(Html
						.fromHtml("<font color='#FFFFFF'>  Settings </font>"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The menu entry offers the opposite of the current reject state
		String reject_feture = Utill.get_set_ebable_auto_reject(Setting.this);
		// A stored value that matches neither constant is shown unchanged as the prefix of the
		// reject entry.
		if (reject_feture.equalsIgnoreCase(Utill.disable)) {
			reject_feture = Utill.enable;
		} else if (reject_feture.equalsIgnoreCase(Utill.enable)) {
			reject_feture = Utill.disable;
		}
		// Index 3 is the reject entry, and the click handler overwrites Settings[3] in place, so
		// it must stay at that position if entries are reordered.
		Settings = new String[] { "Add/edit templates",
				"Favorites", "Move main message templates",
				reject_feture + " Reject Call SMS",
				"Colour theme" };

		l1 = (ListView) findViewById(R.id.List);
		m_ArrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, Settings);
		// The adapter wraps the Settings array, so editing the array and calling
		// notifyDataSetChanged is enough to refresh a row.
		l1.setAdapter(m_ArrayAdapter);

		l1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// Clicks are dispatched by comparing the row's text, ignoring case, so changing a
				// label above also means changing the string it is matched against here.
				String itemvalue = (String) l1.getItemAtPosition(position);

				if (itemvalue.equalsIgnoreCase("Change position of Templates")) {
					finish();
				}
				if (itemvalue.equalsIgnoreCase("Favorites")) {
					startActivity(new Intent(Setting.this, Turbo_print.class));
				}
				if (itemvalue.equalsIgnoreCase("Move main message templates")) {
					startActivity(new Intent(Setting.this, Drag_activity.class));
				}
				if (itemvalue.equalsIgnoreCase("Add/edit templates")) {
					startActivity(new Intent(Setting.this,
							Main_Activity_edit.class));
				}
				// itemvalue was read before Settings[3] is relabelled, so the enable branch
				// further down does not also fire on the same click; the new label makes the next
				// click reach it instead.
				if (itemvalue.equalsIgnoreCase(Utill.disable + " Reject Call SMS")) {
					Utill.set_ebable_auto_reject(Setting.this, Utill.disable);
					Settings[3] = "Enable Reject Call SMS";
					m_ArrayAdapter.notifyDataSetChanged();
				}
				if (itemvalue.equalsIgnoreCase("Colour theme")) {
					
					// The negative button opens the main-text picker and the positive button opens
					// the additional-text picker; both use the same layout and palette.
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							Setting.this);
					alertDialogBuilder.setTitle("Colour Theme");
					alertDialogBuilder
							.setNegativeButton("Main text",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											OpenDialog();
										}
									})
							.setPositiveButton("Additional text",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											OpenDialog_additional_txt();
										}
									});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
				if (itemvalue.equalsIgnoreCase(Utill.enable + " Reject Call SMS")) {
					Utill.set_ebable_auto_reject(Setting.this, Utill.enable);
					Settings[3] = "Disable Reject Call SMS";
					m_ArrayAdapter.notifyDataSetChanged();
				}
			}

		});
	}

	protected void OpenDialog() {
		// This is a full-screen translucent dialog with no title bar.
		dialog = new Dialog(Setting.this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.select_color_popup);
		ListView color_list = (ListView) dialog.findViewById(R.id.color_list);

		// SetColor renders one row for each of these eight hex strings.
		ArrayList<String> arr = new ArrayList<String>();
		arr.add("#FFFF00");
		arr.add("#D8EEBC");
		arr.add("#DAEEF3");
		arr.add("#FFC1C1");
		arr.add("#C4BD97");
		arr.add("#84FF5D");
		arr.add("#FFA669");
		arr.add("#FFFFFF");
		SetColor adap = new SetColor(Setting.this, arr);
		color_list.setAdapter(adap);
		dialog.show();

		color_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int pos, long id) {
						// The saved value is the text of the row's color_name view rather than
						// arr.get(pos). It is stored under key "color" in the Utill.colour file,
						// and commit writes it synchronously before the dialog closes.
						SharedPreferences sp = getSharedPreferences(
								Utill.colour, MODE_PRIVATE);
						TextView tv = (TextView) v.findViewById(R.id.color_name);
						ed = sp.edit();
						ed.putString("color", tv.getText().toString());
						ed.commit();
						dialog.dismiss();
					}
				});
	}

	protected void OpenDialog_additional_txt() {
		dialog = new Dialog(Setting.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.select_color_popup);
		ListView color_list = (ListView) dialog.findViewById(R.id.color_list);

		ArrayList<String> arr = new ArrayList<String>();
		arr.add("#FFFF00");
		arr.add("#D8EEBC");
		arr.add("#DAEEF3");
		arr.add("#FFC1C1");
		arr.add("#C4BD97");
		arr.add("#84FF5D"); 
		arr.add("#FFA669");
		arr.add("#FFFFFF"); 
		SetColor adap = new SetColor(Setting.this, arr);
		color_list.setAdapter(adap);
		dialog.show();

		color_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int pos, long id) {
						// Same flow as the main-text picker, but the value is saved under key
						// "colour_additional" in the Utill.colour_additional file.
						SharedPreferences sp = getSharedPreferences(
								Utill.colour_additional, MODE_PRIVATE);
						TextView tv = (TextView) v.findViewById(R.id.color_name);
						ed = sp.edit();
						ed.putString("colour_additional", tv.getText().toString());
						ed.commit();
						dialog.dismiss();
					}
				});
	}

 
	@Override
	protected void onPause() {
		super.onPause();
		// This pairs with doScan in onResume, so scanning runs only while the screen is in the
		// foreground; global is always assigned because onResume precedes onPause.
		global.stopScan();
	}

}
