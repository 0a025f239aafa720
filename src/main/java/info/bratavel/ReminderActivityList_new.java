/*
 * Schedules SMS for a chosen date and time and lists those not yet sent. add_reminder checks the
 * dialog fields, builds the send time and passes it to schedule, which stores the entry and arms
 * an alarm carrying its id. The list is rebuilt in onResume and after each save, so it reflects
 * entries ReminderReceiver has removed while the screen was away.
 */
package info.bratavel;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

/**
 * Future date SMS: lists the messages still to be sent and schedules new ones. ReminderReceiver
 * sends each at its time.
 */
public class ReminderActivityList_new extends Activity {

	ListView reminder_list;
	Utill global;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminder_list);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ActionBar bar = getActionBar();
			Utill.set_action_bar_colour(bar, "Future date SMS  ");
		}
		reminder_list = (ListView) findViewById(R.id.reminder_list);
	}

	void load_reminders() {
		DatabaseHandler db = new DatabaseHandler(this);
		reminder_list.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, db.getAll_reminders()));
	}

	public void add_reminder(View v) {
		final View form = getLayoutInflater().inflate(R.layout.reminder_add_dialog, null);
		new AlertDialog.Builder(this).setTitle("Future date SMS").setView(form)
				.setPositiveButton("Save", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						String sms = ((EditText) form.findViewById(R.id.reminder_text))
								.getText().toString().trim();
						String number = ((EditText) form.findViewById(R.id.reminder_number))
								.getText().toString().trim();
						if (sms.equals("") || number.equals("")) {
							Toast.makeText(ReminderActivityList_new.this,
									"Please enter the message and the number",
									Toast.LENGTH_SHORT).show();
							return;
						}
						DatePicker date = (DatePicker) form.findViewById(R.id.reminder_date);
						TimePicker time = (TimePicker) form.findViewById(R.id.reminder_time);
						Calendar calendar = Calendar.getInstance();
						// clear() zeroes every field, milliseconds included, so the time lands
						// exactly on the chosen minute: picking 14:30 gives 14:30:00.000.
						calendar.clear();
						// DatePicker months count from 0 like Calendar's, so they pass through
						// unchanged.
						calendar.set(date.getYear(), date.getMonth(), date.getDayOfMonth(),
								time.getCurrentHour(), time.getCurrentMinute(), 0);
						schedule(calendar.getTimeInMillis(), number, sms);
						load_reminders();
					}
				}).setNegativeButton("Cancel", null).show();
	}

	/**
	 * Stores the entry and sets an alarm for its time; the entry's id tells ReminderReceiver which
	 * one to send.
	 */
	void schedule(long when, String number, String sms) {
		DatabaseHandler db = new DatabaseHandler(this);
		long id = db.add_reminder(when, number, sms);
		Intent intent = new Intent(this, ReminderReceiver.class);
		// Passed as a String because ReminderReceiver reads it with getStringExtra.
		intent.putExtra("id", String.valueOf(id));
		// Using the entry id as request code gives each reminder its own PendingIntent; a shared
		// code with an equal intent would let a later alarm replace an earlier one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, (int) id, intent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP takes wall-clock milliseconds and wakes the device; a time already past fires
		// right away.
		alarmManager.set(AlarmManager.RTC_WAKEUP, when, pendingIntent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		global = (Utill) getApplicationContext();
		global.initialize(this);
		global.doScan();
		// Loaded here rather than in onCreate so the list is refreshed on every return to the
		// screen.
		load_reminders();
	}

	@Override
	protected void onPause() {
		super.onPause();
		global.stopScan();
	}
}
