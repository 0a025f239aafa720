/*
 * Watches phone-state broadcasts to find a call that rang and went idle without being answered,
 * and in that case opens MainActivity_expandble with the caller's number so a reject message can
 * be offered. The ringing and off-hook flags are static, so they carry from one broadcast to the
 * next, and the last known number is kept in Utill.incoming_ph_no. Nothing happens on idle unless
 * the auto-reject setting reads "enable".
 */
package info.bratavel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class IncommingCallReceiver extends BroadcastReceiver {
	Context context;
	String phoneNr;
	String LOG_TAG = "TEst";
	public static boolean wasRinging = false;
	public static boolean was_offhook = false;
	// Registered with the telephony service once, not on every broadcast.
	static PhoneStateListener pscl;

	@Override
	public void onReceive(Context context, Intent intent) {

		try {

			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String state = intent
					.getStringExtra(TelephonyManager.EXTRA_STATE);
			if (pscl == null) {
				pscl = new PhoneStateChangeListener();
				tm.listen(pscl, PhoneStateListener.LISTEN_CALL_STATE);
			}

			Bundle bundleMsg = intent.getExtras();

			// The number is only kept when the broadcast carries it, so a later idle broadcast
			// without a number still uses the one saved while ringing.
			phoneNr = bundleMsg.getString("incoming_number");

			if (phoneNr != null) {
				Utill.incoming_ph_no = phoneNr;
			}
			System.out.println("in_coming_no01 " + phoneNr);

			// state is null when the extra is missing; the NullPointerException is caught below
			// and the broadcast is ignored.
			if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {

				wasRinging = true;

			}

			if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
				was_offhook = true;

			}

			if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
				if (Utill.get_set_ebable_auto_reject(context)
						.equalsIgnoreCase("enable")) {

					if (wasRinging == true && was_offhook == true) {
						// The call was answered, so no reject SMS is offered
						was_offhook = false;
					} else if (wasRinging == true && was_offhook == false) {

						was_offhook = false;
						wasRinging = false;

						// Example: RINGING then IDLE with no OFFHOOK between reaches this branch,
						// while RINGING, OFFHOOK, IDLE takes the answered branch above.
						Intent i = new Intent(context.getApplicationContext(),
								MainActivity_expandble.class);

						// NEW_TASK is needed to start an activity from a receiver's context, and
						// the clear flags replace any task already running for the app.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);

						i.putExtra("Diasble_auto_reject",
								"Disable Reject Call SMS");

						i.putExtra("phoneNr", Utill.incoming_ph_no);
						System.out
								.println("in_coming_no2 " + phoneNr
										+ " ph1 "
										+ Utill.incoming_ph_no);

						context.startActivity(i);

					}

				} else {
					// With the setting off the call ends here too, so the next call starts from a
					// clean state.
					was_offhook = false;
					wasRinging = false;
				}
			}

		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	private TelephonyManager getSystemService(String telephonyService) {
		return null;
	}

	private class PhoneStateChangeListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
		}
	}
}
