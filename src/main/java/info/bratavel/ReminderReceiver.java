package info.bratavel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

/**
 * Sends a future date SMS when its alarm goes off, writes it to the sent box and removes the
 * entry.
 */
public class ReminderReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String id = intent.getStringExtra("id");
		DatabaseHandler db = new DatabaseHandler(context);
		String[] reminder = db.get_reminder(id);
		if (reminder != null) {
			SmsManager.getDefault().sendTextMessage(reminder[0], null, reminder[1], null, null);
			Utill.second_noti(reminder[0], reminder[1], context);
			db.delete_reminder(id);
		}
	}
}
