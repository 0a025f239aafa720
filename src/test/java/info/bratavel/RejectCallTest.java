/*
 * Simulates calls by sending PHONE_STATE broadcasts and checks that only an unanswered call,
 * ringing then idle, opens the main screen in reject mode. That screen texts the caller, records
 * the text in the sent box and closes itself. The @Before method resets IncommingCallReceiver's
 * static call flags and Utill's static switch, which may otherwise carry values over from an
 * earlier test in the same JVM. rejectScreen starts the activity from the missed-call intent and
 * cancels its close timer, so the test decides when RemindTask runs. The second test turns the
 * feature off from that screen and toggles it from the settings list.
 */
package info.bratavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class RejectCallTest {

	Application app;

	@Before
	public void install() throws Exception {
		IncommingCallReceiver.wasRinging = false;
		IncommingCallReceiver.was_offhook = false;
		Utill.m_enable_or_disble = Utill.enable;
		app = App.application();
	}

	/** Sends the PHONE_STATE broadcasts of one call; returns the activity it started, if any. */
	Intent call(String... states) {
		// Cleared first, so the returned intent can only come from this call's broadcasts; null
		// means no activity was started.
		shadowOf(app).clearNextStartedActivities();
		for (String state : states) {
			Intent i = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
					.putExtra(TelephonyManager.EXTRA_STATE, state);
			if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
				// Only the ringing broadcast carries the caller's number; the later states carry
				// just the state.
				i.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5551234");
			}
			app.sendBroadcast(i);
			// Idles after each broadcast so the receiver handles the states one at a time, in
			// order.
			App.idle();
		}
		return shadowOf(app).getNextStartedActivity();
	}

	Intent missedCall() {
		return call(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE);
	}

	MainActivity_expandble rejectScreen() throws Exception {
		MainActivity_expandble main = (MainActivity_expandble) App.start(missedCall());
		// new_timer would close the screen on its own after its delay; cancelling it lets the test
		// run RemindTask by hand.
		main.new_timer.cancel();
		return main;
	}

	@Test
	public void missedCallOpensRejectScreenThatTextsTheCaller() throws Exception {
		// Ringing, then off-hook (the call answered), then idle starts nothing.
		assertNull(call(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK,
				TelephonyManager.EXTRA_STATE_IDLE));

		Intent started = missedCall();
		assertEquals("5551234", started.getStringExtra("phoneNr"));
		MainActivity_expandble main = rejectScreen();
		View disable = main.findViewById(R.id.btn_Diasble_auto_reject);
		assertEquals(View.VISIBLE, disable.getVisibility());
		assertEquals("Send Reject Call SMS to 5551234",
				((TextView) main.findViewById(R.id.txt_Diasble_auto_reject)).getText().toString());

		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.lvExp);
		// With no group open, visible row 0 is group 0's header, so the reject text begins with
		// group 0's template.
		list.getChildAt(0).findViewById(R.id.btn_share).performClick();
		// The share dialog shows the reject-SMS button only in reject mode; the test checks it is
		// visible before pressing it.
		View reject = ShadowDialog.getLatestDialog().findViewById(R.id.sms_bt_reject);
		assertEquals(View.VISIBLE, reject.getVisibility());
		reject.performClick();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("5551234", sms.getDestinationAddress());
		assertTrue(sms.getText().startsWith("Am in a meeting."));
		ShadowContentResolver.InsertStatement sent = shadowOf(main.getContentResolver()).getInsertStatements().get(0);
		assertEquals("content://sms/sent", sent.getUri().toString());
		assertEquals("5551234", sent.getContentValues().getAsString("address"));
		assertEquals(sms.getText(), sent.getContentValues().getAsString("body"));
		assertTrue(main.isFinishing());

		// the 15 s close: untouched it finishes, moved a finger on it stays
		main = rejectScreen();
		main.new RemindTask().run();
		assertTrue(main.isFinishing());
		main = rejectScreen();
		// One move event counts as the user touching the screen, so the later RemindTask leaves it
		// open.
		main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 1, 0));
		main.new RemindTask().run();
		assertFalse(main.isFinishing());
	}

	@Test
	public void rejectSmsIsDisabledOnItsScreenAndToggledInSettings() throws Exception {
		MainActivity_expandble main = rejectScreen();
		main.findViewById(R.id.btn_Diasble_auto_reject).performClick();
		// Confirming turns the feature off and closes the screen, so the next missed call starts
		// nothing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.idle();
		assertTrue(main.isFinishing());
		assertNull(missedCall());

		main = App.launch();
		shadowOf(main).clickMenuItem(R.id.setting);
		ListView settings = (ListView) App.next(main).findViewById(R.id.List);
		// Settings row 3 names the action it would take: while the feature is off it reads Enable,
		// and each click flips both the label and whether a missed call opens the screen.
		assertEquals("Enable Reject Call SMS", settings.getItemAtPosition(3));
		settings.performItemClick(settings.getChildAt(3), 3, 3);
		assertEquals("Disable Reject Call SMS", settings.getItemAtPosition(3));
		assertNotNull(missedCall());
		settings.performItemClick(settings.getChildAt(3), 3, 3);
		assertEquals("Enable Reject Call SMS", settings.getItemAtPosition(3));
		assertNull(missedCall());
	}
}
