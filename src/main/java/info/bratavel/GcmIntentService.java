package info.bratavel;

import android.app.Dialog;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * IntentService runs onHandleIntent on one worker thread, one intent at a time. Fields such as
 * extras hold the current intent's data between calls.
 */
public class GcmIntentService extends IntentService {
	String TAG = "Log";
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;
	Context c;
	String item_id;
	String regid = "";
	String response = "";
	Dialog mDialog;
	String recommendmsg = "";
	String type = "";
	String msg;
	Context context;
	boolean notify;
	String result;
	ProgressDialog pd;
	static String variab1 = "0";
	String table_id;
	SharedPreferences sp;
	SharedPreferences.Editor ed;
	String title;
	TextView request_text;
	String senderno;
	String sender_name;
	String sound;
	String sounditem;
	String sms;
	String item_name;
	String msgcount;
	String type1;
	Bundle extras;
	Settings.Global global;

	public GcmIntentService() {
		super("GCMIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// This is kept in a field because sendNotification reads the "price" extra from here, not
		// from its argument.
		extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/*
			 * Filter messages based on message type; any message types
			 * that are not recognized are ignored.
			 */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {

				sendNotification("Send error: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				sendNotification("Deleted messages on server: "
						+ extras.toString());
				// If it's a regular GCM message, do some work.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {

				sendNotification(extras.toString());

			}
		}

		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Stores the pushed price and posts it as a notification
	private void sendNotification(String msg) {

		// Every recognized message type reaches this point. A send-error or deleted notice has
		// no price, so its own text is stored and shown.
		String str = extras.getString("price", msg);

		DatabaseHandler db = new DatabaseHandler(this);
		db.addGCM(str);
		db.close();

		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// The activity receives "open_pop" = 1 when it is opened from this notification.
		Intent intent = new Intent(this, MainActivity_expandble.class)
				.putExtra("open_pop", 1);
		// With request code 0 and no flags, a matching PendingIntent that already exists is
		// reused. Its extras are not refreshed.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				intent, 0);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this)
				.setSmallIcon(R.drawable.thumbster_noti)
				.setContentTitle("bratavel")
				.setStyle(
						new NotificationCompat.BigTextStyle()
								.bigText(str)).setContentText(str);
		mBuilder.setContentIntent(contentIntent);
		// The fixed ID 1 means each new message replaces the previous notification instead of
		// adding another.
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());

	}

	/**
	 * Needs sp to be assigned before it is called.
	 */
	private void savePreferences(String key, String value) {
		ed = sp.edit();
		ed.putString(key, value);
		ed.commit();
	}

}
