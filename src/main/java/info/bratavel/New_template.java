/*
 * Form for writing one template of at most 70 characters and saving it through DatabaseHandler.
 * Launch extras pick the mode. "msg_value" edits a top-level template (edit_flag 1),
 * "child_sms_new" adds a child text under the "id" extra (parent_class 1), "child_sms_edit" edits
 * a child text (parent_class 2), and no matching key creates a new top-level template. done()
 * writes according to those two flags and closes the screen, and a text watcher keeps a
 * remaining-character counter up to date.
 */
package info.bratavel;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class New_template extends Activity {
	EditText msg_template;
	TextView textView_count, parent_sms_txt;
	String id;
	Utill global;
	String parent_sms, par_sms_id;
	/**
	 * parent_class 0 means a top-level template and is checked first in done(); edit_flag only
	 * matters in that case.
	 */
	int parent_class, edit_flag = 0;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_template);
		msg_template = (EditText) findViewById(R.id.editText1);
		// The same limit of 70 drives the red warning and the counter in the watcher below.
		InputFilter lengthfilter = new InputFilter.LengthFilter(70);
		msg_template.setFilters(new InputFilter[] { lengthfilter });
		textView_count = (TextView) findViewById(R.id.textView_count);
		parent_sms_txt = (TextView) findViewById(R.id.parent_sms_txt);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ActionBar bar = getActionBar();
			bar.setBackgroundDrawable(new ColorDrawable(Color
					.parseColor("#1B3F6B")));
			bar.setTitle(Html
					.fromHtml("<font color='#FFFFFF'>Add template</font>"));

		}
		Utill.main_tage = 0;

		// This is null when the screen is launched without extras; each try block below then
		// catches the NullPointerException, and the screen stays in new top-level mode.
		Bundle test_value = getIntent().getExtras();
		try {
			if (test_value.containsKey("msg_value")) {

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					ActionBar bar = getActionBar();
					bar.setBackgroundDrawable(new ColorDrawable(Color
							.parseColor("#1B3F6B")));
					bar.setTitle(Html
							.fromHtml("<font color='#FFFFFF'>Edit template  </font>"));

				}
				String msg_value = getIntent().getExtras().getString(
						"msg_value");
				id = getIntent().getExtras().getString("id");
				msg_template.setText(msg_value);
				edit_flag = 1;

			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (test_value.containsKey("child_sms_new")) {
				
				parent_sms = getIntent().getExtras().getString(
						"parent_sms");
				par_sms_id = getIntent().getExtras().getString("id");
				parent_class = 1;
				parent_sms_txt.setVisibility(View.VISIBLE);
				parent_sms_txt.setText(parent_sms);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The three keys are tested independently, so with both child keys present
			// parent_class ends at 2.
			if (test_value.containsKey("child_sms_edit")) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					ActionBar bar = getActionBar();
					bar.setBackgroundDrawable(new ColorDrawable(Color
							.parseColor("#1B3F6B")));
					bar.setTitle(Html
							.fromHtml("<font color='#FFFFFF'>Edit template  </font>"));

				}
				String msg_value = getIntent().getExtras().getString(
						"child_sms_edit");
				msg_template.setText(msg_value);
				parent_sms = getIntent().getExtras().getString(
						"parent_sms");
				par_sms_id = getIntent().getExtras().getString("id");
				parent_class = 2;
				parent_sms_txt.setVisibility(View.VISIBLE);
				parent_sms_txt.setText(parent_sms);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The watcher is added after any prefilled text is set, so the counter first updates on
		// the first edit.
		msg_template.addTextChangedListener(new TextWatcher()

		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Example: 12 typed characters leave the label "58/70" in black; at 70 characters, the
			// limit the length filter enforces, it reads "0/70" in red.
			@Override
			public void afterTextChanged(Editable s) {

				if (s.toString().length() == 70) {
					textView_count.setTextColor(Color.parseColor("#FF0000"));

				} else {
					textView_count.setTextColor(Color.parseColor("#000000"));
				}

				// Remaining characters out of the 70 allowed
				textView_count.setText(70 - s.toString().length() + "/70");

			}

		});

	}

	public void done(View v) {

		try {

			String txt_msg_tmplete = msg_template.getText().toString();
			// Reads the last character; on empty text charAt(-1) throws, the catch below absorbs
			// it, and nothing is saved and the screen stays open.
			String Check = (txt_msg_tmplete.charAt(txt_msg_tmplete.length() - 1))
					+ "";
			if (".".equalsIgnoreCase(Check) == false) {

				// Example: "Call me later" is saved as "Call me later.", while "Running late." is
				// kept as is.
				txt_msg_tmplete = txt_msg_tmplete + ".";

			}
			if (parent_class == 0) {
				if (edit_flag == 0) {
					DatabaseHandler db = new DatabaseHandler(New_template.this);
					db.addContact(txt_msg_tmplete + "");
					db.close();

					New_template.this.finish();
				} else if (edit_flag == 1) {
					DatabaseHandler db = new DatabaseHandler(New_template.this);
					// Edits write the text as typed, without the period added above.
					db.updateContact(id, msg_template.getText().toString() + "");
					Toast.makeText(New_template.this, "Edit successful", 500)
							.show();
					db.close();

					New_template.this.finish();
				}
			} else if (parent_class == 1) {
				DatabaseHandler db = new DatabaseHandler(New_template.this);

				db.add_child_sms(par_sms_id, txt_msg_tmplete + "");
				db.close();
				New_template.this.finish();
			} else if (parent_class == 2) {
				DatabaseHandler db = new DatabaseHandler(New_template.this);
				// Like the top-level edit, this writes the unmodified text, under the id taken
				// from the launch extras.
				db.update_child_sms(par_sms_id, msg_template.getText()
						.toString() + "");
				db.close();
				New_template.this.finish();
			}

		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {

		global = (Utill) getApplicationContext();
		global.initialize(this);
		global.doScan();
		// Puts the cursor after any prefilled text.
		msg_template.setSelection(msg_template.getText().length());
		super.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();
		global.stopScan();
	}
}
