/*
 * Tests scheduled SMS reminders. Filling the add dialog stores a row and sets an alarm at the
 * chosen minute. Firing that alarm sends the text and removes the reminder from the list. A blank
 * message or number schedules and stores nothing. fill opens the dialog through add_reminder, sets
 * text, number, date, hour and minute, confirms, idles and returns the dialog.
 */
package info.bratavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.SmsManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	static AlertDialog fill(ReminderActivityList_new screen, String text, String number, Calendar when) {
		// add_reminder is called with a null View, and the dialog is then taken as the latest
		// AlertDialog shown.
		screen.add_reminder(null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.reminder_text)).setText(text);
		((EditText) dialog.findViewById(R.id.reminder_number)).setText(number);
		((DatePicker) dialog.findViewById(R.id.reminder_date)).updateDate(when.get(Calendar.YEAR),
				when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
		((TimePicker) dialog.findViewById(R.id.reminder_time)).setCurrentHour(when.get(Calendar.HOUR_OF_DAY));
		((TimePicker) dialog.findViewById(R.id.reminder_time)).setCurrentMinute(when.get(Calendar.MINUTE));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.idle();
		return dialog;
	}

	@Test
	public void scheduledSmsGoesOutAtItsTimeAndLeavesTheList() throws Exception {
		MainActivity_expandble main = App.launch();
		shadowOf(main).clickMenuItem(R.id.reminder_menu);
		ReminderActivityList_new screen = (ReminderActivityList_new) App.next(main);
		Calendar when = Calendar.getInstance();
		// A day ahead keeps the chosen time in the future at any hour the test runs.
		when.add(Calendar.DAY_OF_MONTH, 1);
		fill(screen, "Happy birthday", "5550199", when);
		ListView list = (ListView) screen.findViewById(R.id.reminder_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(true, ((String) list.getAdapter().getItem(0)).contains("Happy birthday"));

		AlarmManager alarms = (AlarmManager) screen.getSystemService(Context.ALARM_SERVICE);
		ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// The pickers hold no seconds, so the expected trigger is rounded down to the minute: for
		// example 10:15:42.500 becomes 10:15:00.000, because dividing the millis by 60000 and
		// multiplying back drops the remainder.
		assertEquals(when.getTimeInMillis() / 60000 * 60000, alarm.triggerAtTime);
		// Firing the alarm's PendingIntent by hand delivers what the alarm would at its time.
		alarm.operation.send();
		App.idle();
		TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("5550199", sms.getDestinationAddress());
		assertEquals("Happy birthday", sms.getText());
		// Reopening the screen with its own intent reloads the list, which is now empty because
		// the sent reminder was removed.
		ListView reopened = (ListView) App.start(screen.getIntent()).findViewById(R.id.reminder_list);
		assertEquals(0, reopened.getAdapter().getCount());
	}

	@Test
	public void emptyFieldSchedulesNothing() throws Exception {
		App.application();
		ReminderActivityList_new screen = Robolectric.setupActivity(ReminderActivityList_new.class);
		// First an empty message, then a number made of one space; both are refused, and only the
		// latest toast is checked.
		fill(screen, "", "5550199", Calendar.getInstance());
		fill(screen, "Call me", " ", Calendar.getInstance());
		assertEquals("Please enter the message and the number", ShadowToast.getTextOfLatestToast());
		AlarmManager alarms = (AlarmManager) screen.getSystemService(Context.ALARM_SERVICE);
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
		assertEquals(0, new DatabaseHandler(screen).getAll_reminders().size());
	}
}
