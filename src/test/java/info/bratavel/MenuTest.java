/*
 * Exercises the launcher's options menu. Colour theme settings recolour group and child rows, and
 * a push broadcast goes through GcmIntentService to a notification whose intent reopens the app
 * with a popup list. The rate and tell-a-friend items start store and share intents, and the Utill
 * timer task raises a rating prompt whose positive button opens the store. pickColour walks the
 * settings row, the alert button and the colour list in that order, idling so the colour dialog
 * exists before it is fetched.
 */
package info.bratavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** Settings > Colour theme > the given button > the colour list's row. */
	void pickColour(Setting setting, int button, int row) {
		ListView items = (ListView) setting.findViewById(R.id.List);
		// Settings row 4 opens an alert whose two buttons each lead to a colour list; the caller
		// chooses which button and which colour row.
		items.performItemClick(items.getChildAt(4), 4, 4);
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idles so the colour-list dialog opened by the button is the latest dialog when it is
		// looked up.
		App.idle();
		ListView colours = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.color_list);
		colours.performItemClick(colours.getChildAt(row), row, row);
	}

	@Test
	public void colourThemeColoursTheMainList() throws Exception {
		MainActivity_expandble main = App.launch();
		shadowOf(main).clickMenuItem(R.id.setting);
		Setting setting = (Setting) App.next(main);
		pickColour(setting, AlertDialog.BUTTON_NEGATIVE, 0);
		// One pick per button sets two separate colours, checked below on a group header and on a
		// child row.
		pickColour(setting, AlertDialog.BUTTON_POSITIVE, 3);

		// The colours are read from a newly launched main screen, so they must be kept after the
		// Setting screen.
		ExpandableListView list = (ExpandableListView) App.launch().findViewById(R.id.lvExp);
		assertEquals(Color.parseColor("#FFFF00"),
				((TextView) list.getChildAt(0).findViewById(R.id.lblListHeader)).getCurrentTextColor());
		list.performItemClick(list.getChildAt(0), 0, 0);
		App.idle();
		// With group 0 expanded, visible row 1 is its first child.
		TextView child = (TextView) list.getChildAt(1).findViewById(R.id.lblListItem);
		assertEquals("Can't take calls.", child.getText().toString());
		assertEquals(Color.parseColor("#FFC1C1"), child.getCurrentTextColor());
	}

	@Test
	public void pushMessageIsNotifiedAndListed() throws Exception {
		// With no message received yet, the notification item only shows a toast.
		shadowOf(App.launch()).clickMenuItem(R.id.gcm_notification);
		assertEquals("No Notifications", ShadowToast.getTextOfLatestToast());

		Application app = App.application();
		// The receiver only starts GcmIntentService; Robolectric records started services without
		// running them, so the test builds the service from that intent and calls onHandleIntent
		// itself.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("price", "Hello push"));
		App.idle();
		Intent received = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), received.getComponent().getClassName());
		GcmIntentService service = Robolectric.buildIntentService(GcmIntentService.class, received).create().get();
		service.onHandleIntent(received);

		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(GcmIntentService.NOTIFICATION_ID);
		assertEquals("Hello push", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		// open_pop set to 1 in the content intent makes the started screen show the notification
		// list dialog, here holding the single message.
		assertEquals(1, open.getIntExtra("open_pop", 0));
		App.start(open);
		ListView popup = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.notification_list);
		assertEquals(1, popup.getAdapter().getCount());
		assertEquals("Hello push", ((TextView) popup.getChildAt(0).findViewById(R.id.noti_name)).getText().toString());
	}

	@Test
	public void rateTellAFriendAndTheRatingPromptShownOnce() throws Exception {
		MainActivity_expandble main = App.launch();
		shadowOf(main).clickMenuItem(R.id.rate);
		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=info.bratavel", rate.getDataString());
		shadowOf(main).clickMenuItem(R.id.tell_a_friend);
		Intent tell = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, tell.getAction());
		assertTrue(tell.getStringExtra(Intent.EXTRA_TEXT).startsWith("I found bratavel!"));

		// three minutes in the foreground: the timer's 180th tick
		Utill global = (Utill) main.getApplication();
		// stopScan keeps the app's own timer from advancing the count, and setSec(179) leaves it
		// one tick short, so the task executed here makes the 180th tick.
		global.stopScan();
		global.setSec(179);
		global.new PerformBackgroundTask().execute();
		// The prompt only appears after the task completes, so the test waits on a condition
		// rather than checking at once.
		App.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertTrue(shadowOf(prompt).getMessage().toString().contains("kindly rate the App"));
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.idle();
		// The store intent is started from the application object, not from the activity, so it is
		// read from the application's shadow.
		Intent store = shadowOf(global).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().endsWith("details?id=info.bratavel"));

		// After the prompt has been answered, restarting the timer leaves scanTask with nothing to
		// cancel: cancel() gives false.
		global.initialize(main);
		global.doScan();
		assertFalse(global.scanTask.cancel());
	}
}
