/*
 * Runs the app under Robolectric against BackendServer and checks the form fields it posts:
 * registration on first start, the advertisement banner, a WhatsApp share event and feedback. Each
 * test reads counts from BackendServer.received before acting and compares afterwards, so requests
 * recorded earlier do not affect the result. App.waitFor bridges background HTTP work by idling
 * the main looper until a condition holds.
 */
package info.bratavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {

	static final String REGISTER = "/finger/api/v1/user/register/";
	static final String AD = "/finger/api/v1/user/advertisement/";

	static Map<String, String> last(String path) {
		List<Map<String, String>> got = BackendServer.received(path);
		// Takes the newest request on the path; with none received the index is -1 and the call
		// throws.
		return got.get(got.size() - 1);
	}

	static SharedPreferences fingerPrefs() throws Exception {
		return App.application().getSharedPreferences("preference_fingerId", 0);
	}

	/** Launches and waits for the first-start registration to store the fingerId. */
	static MainActivity_expandble launchRegistered() throws Exception {
		MainActivity_expandble main = App.launch();
		// waitFor polls up to 500 times at 20 ms, so registration gets about ten seconds before
		// the test fails.
		App.waitFor(() -> fingerPrefs().contains("fingerId"));
		return main;
	}

	@Test
	public void firstStartRegistersWithReferrerAndAddsShortcutOnce() throws Exception {
		Application app = App.application();
		Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER");
		// %20 and %26 decode to a space and an ampersand while the raw & separates parameters, so
		// the campaign arrives as "winter sale&more".
		referrer.putExtra("referrer", "utm_source=s1&utm_medium=m1&utm_campaign=winter%20sale%26more");
		// Sent before launch so the referrer values are already stored when registration posts
		// them.
		app.sendBroadcast(referrer);
		App.idle();

		int registers = BackendServer.received(REGISTER).size();
		launchRegistered();
		// The first start adds exactly one registration.
		assertEquals(registers + 1, BackendServer.received(REGISTER).size());
		Map<String, String> sent = last(REGISTER);
		assertTrue(sent.get("deviceToken").startsWith("stub-"));
		assertEquals("s1", sent.get("utm_source"));
		assertEquals("m1", sent.get("utm_medium"));
		assertEquals("winter sale&more", sent.get("utm_campaign"));
		assertFalse(fingerPrefs().getString("fingerId", "").isEmpty());

		// Second start: the ad request of the new screen is the sync point; no new registration.
		int ads = BackendServer.received(AD).size();
		App.launch();
		App.waitFor(() -> BackendServer.received(AD).size() > ads);
		assertEquals(registers + 1, BackendServer.received(REGISTER).size());

		int shortcuts = 0;
		// Counts shortcut broadcasts across both launches; a total of one means the second start
		// added none.
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
				shortcuts++;
			}
		}
		assertEquals(1, shortcuts);
	}

	@Test
	public void advertisementBannerShowsImageAndTextOnTap() throws Exception {
		MainActivity_expandble main = App.launch();
		final ImageButton banner = (ImageButton) main.findViewById(R.id.add_image);
		// The banner image is set asynchronously, so the test waits for the drawable instead of
		// asserting straight after launch.
		App.waitFor(() -> banner.getDrawable() != null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.add_container).getVisibility());

		banner.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		WebView web = (WebView) dialog.findViewById(R.id.webView1);
		// A substring check, so any markup around the text in the loaded data does not matter.
		assertTrue(shadowOf(web).getLastLoadData().data.contains("Send a quick SMS when you are in a hurry."));
	}

	@Test
	public void whatsAppSharePostsEventWithFingerIdAndColours() throws Exception {
		// Clears the static id before launch; the posted fingerId is then compared with the one
		// registration stored in preferences.
		Utill.finger_id = "";
		MainActivity_expandble main = launchRegistered();
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.lvExp);
		// getChildAt(0) is the first visible group row, here the first template.
		list.getChildAt(0).findViewById(R.id.btn_share).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Send Via...", ((android.widget.TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());

		String path = "/finger/api/v1/event/";
		int events = BackendServer.received(path).size();
		dialog.findViewById(R.id.whatsapp).performClick();
		App.waitFor(() -> BackendServer.received(path).size() > events);
		Map<String, String> sent = last(path);
		assertEquals("whats_up", sent.get("mode"));
		assertEquals("Am in a meeting." + Utill.promotion_txt, sent.get("primaryText"));
		assertEquals(fingerPrefs().getString("fingerId", null), sent.get("fingerId"));
		// No colour theme is chosen in this test, so both colours are expected as white.
		assertEquals("#ffffff", sent.get("primaryColour"));
		assertEquals("#ffffff", sent.get("secondaryColour"));
	}

	@Test
	public void feedbackPostsTextWithFingerIdAndRefusesEmptyText() throws Exception {
		MainActivity_expandble main = launchRegistered();
		shadowOf(main).clickMenuItem(R.id.feedbacks);
		final Feedback feedback = (Feedback) App.next(main);
		EditText text = (EditText) feedback.findViewById(R.id.etFeedback);
		String path = "/finger/api/v1/feedback/";
		int posts = BackendServer.received(path).size();

		// A null view is passed because submit_feedback is called directly rather than from a
		// click.
		feedback.submit_feedback(null);
		assertEquals("Please input feedback ", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());

		text.setText("backend test feedback");
		feedback.submit_feedback(null);
		// The activity finishing is the sync point for the background post.
		App.waitFor(() -> feedback.isFinishing());
		assertEquals(posts + 1, BackendServer.received(path).size());
		Map<String, String> sent = last(path);
		assertEquals("backend test feedback", sent.get("feedback"));
		assertEquals(fingerPrefs().getString("fingerId", null), sent.get("fingerId"));
		assertEquals("Thank you for the feedback", ShadowToast.getTextOfLatestToast());
	}
}
