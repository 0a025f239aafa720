/*
 * Checks the flat template screen, started by class name. A row's text is shared unchanged through
 * the share dialog, and its star opens Favrate with the text under "msg". The rate item starts the
 * store intent. The row's child list offers 9 texts, and a chosen one goes out as an SMS body
 * joined to its parent. text reads a TextView of a row by id.
 */
package info.bratavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlainListTest {

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void plainListSharesRowsAndChildTextsWithTheirParent() throws Exception {
		Application app = App.application();
		Activity main = App.start(new Intent().setClassName(app.getPackageName(), "info.bratavel.Main_Activity"));
		ListView list = (ListView) main.findViewById(R.id.main_sms_list);
		assertEquals(13, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("Am in a meeting.", text(row, R.id.main_sms_txt));

		row.performClick();
		// The whatsapp button starts an ACTION_SEND carrying the row's text with no footer.
		ShadowDialog.getLatestDialog().findViewById(R.id.whatsapp).performClick();
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Am in a meeting.", share.getStringExtra(Intent.EXTRA_TEXT));

		row.findViewById(R.id.fav_star).performClick();
		Intent fav = shadowOf(main).getNextStartedActivity();
		assertEquals(Favrate.class.getName(), fav.getComponent().getClassName());
		assertEquals("Am in a meeting.", fav.getStringExtra("msg"));

		shadowOf(main).clickMenuItem(R.id.rate);
		assertEquals("market://details?id=info.bratavel", shadowOf(main).getNextStartedActivity().getDataString());

		// child_sms opens the children of row 0 in a new screen, taken from the main screen's
		// started activities.
		row.findViewById(R.id.child_sms).performClick();
		Activity child = App.next(main);
		ListView children = (ListView) child.findViewById(R.id.child_sms_list);
		assertEquals(9, children.getAdapter().getCount());
		View childRow = children.getChildAt(0);
		assertEquals("Can't take calls.", text(childRow, R.id.main_sms_txt));
		childRow.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sms).performClick();
		Intent sms = shadowOf(child).getNextStartedActivity();
		// The parent's own period stays and ". " is added, so "Am in a meeting." and "Can't take
		// calls." become "Am in a meeting.. Can't take calls."; the child screen finishes once the
		// SMS intent is started.
		assertEquals("Am in a meeting." + ". " + "Can't take calls.", sms.getStringExtra("sms_body"));
		assertTrue(child.isFinishing());
	}
}
