/*
 * Covers sharing and editing templates on the main expandable list. Shared text is the group's
 * template, or parent and child when a child is tapped, followed by Utill.promotion_txt. After
 * put_msg_number sets the count to 200, the footer is left off. Sharing through LINE also posts an
 * event that BackendServer records. Templates are added through New_template, edited and deleted
 * from a group's long-press menu, and kept in DatabaseHandler, whose onUpgrade reseeds the tables.
 */
package info.bratavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ShareAndEditTest {

	static ExpandableListView list(Activity main) {
		return (ExpandableListView) main.findViewById(R.id.lvExp);
	}

	/** The row of a group, scrolled into view. */
	static View groupRow(ExpandableListView list, int group) {
		// Selecting the flat position scrolls the row into view; getChildAt counts only visible
		// rows, so flat 14 with first visible 10 gives child 4.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		list.setSelection(flat);
		App.idle();
		return list.getChildAt(flat - list.getFirstVisiblePosition());
	}

	/** Clicks the screen's last button (the unnamed Add / Done buttons). */
	static void clickLast(Activity a) {
		// The content view's first child is the layout root, and its last child is taken as the
		// button, so this relies on that button staying last in the layout.
		ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		root.getChildAt(root.getChildCount() - 1).performClick();
	}

	/** Clicks LINE in the latest share dialog; returns the dialog's text. */
	static String shareViaLine() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		String text = ((TextView) dialog.findViewById(R.id.sms_txt)).getText().toString();
		dialog.findViewById(R.id.line_msg).performClick();
		return text;
	}

	@Test
	public void shareButtonSendsItsGroupsTextWithFooterUntilLimit() throws Exception {
		MainActivity_expandble main = App.launch();
		ExpandableListView list = list(main);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Group 2's template plus the footer is expected both in the dialog and in the intent sent
		// to LINE.
		String text = "Getting late." + Utill.promotion_txt;
		groupRow(list, 2).findViewById(R.id.btn_share).performClick();
		assertEquals(text, shareViaLine());
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("jp.naver.line.android", sent.getPackage());
		assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
		// The event reaches the backend in the background, so the test polls its copies of
		// received event fields for one with this text and the mode "line messanger".
		App.waitFor(() -> {
			for (Map<String, String> event : BackendServer.received("/finger/api/v1/event/")) {
				if (text.equals(event.get("primaryText")) && "line messanger".equals(event.get("mode"))) {
					return true;
				}
			}
			return false;
		});

		// With the stored count set to 200, the same share goes out without the footer.
		Utill.put_msg_number(main, 200);
		groupRow(list, 2).findViewById(R.id.btn_share).performClick();
		assertEquals("Getting late.", shareViaLine());
		assertEquals("Getting late.", shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void tappingChildSharesParentAndChild() throws Exception {
		MainActivity_expandble main = App.launch();
		ExpandableListView list = list(main);
		// Flat position 1 is group 1's header while every group is closed; once it is open, child
		// (1, 1) is found through its packed position.
		list.performItemClick(null, 1, 1);
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 1);
		TextView shown = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sms_txt);
		// Tapping a child joins parent and child with a space, unlike the flat screen's ". ", and
		// then adds the footer.
		assertEquals("Driving right now. Can't take your call." + Utill.promotion_txt, shown.getText().toString());
	}

	static New_template type(Activity from, String text) throws Exception {
		New_template edit = (New_template) App.next(from);
		((EditText) edit.findViewById(R.id.editText1)).setText(text);
		clickLast(edit);
		return edit;
	}

	/** Long-presses a group row and picks an item of its context menu. */
	static void menu(ExpandableListView list, int group, int item) {
		groupRow(list, group).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void templatesAreAddedEditedAndDeleted() throws Exception {
		MainActivity_expandble main = App.launch();
		DatabaseHandler db = new DatabaseHandler(main);
		clickLast(main);
		New_template added = (New_template) App.next(main);
		((EditText) added.findViewById(R.id.editText1)).setText("Call me later");
		// The counter counts down from 70: "Call me later" has 13 characters, and 70 - 13 = 57.
		assertEquals("57/70", ((TextView) added.findViewById(R.id.textView_count)).getText().toString());
		clickLast(added);
		assertTrue(added.isFinishing());
		// Saving adds a closing period, so the template is stored as "Call me later.".
		assertTrue(db.getAllCotacts().contains("Call me later."));

		clickLast(main);
		// An empty text keeps New_template open and stores nothing: the 13 seeded groups plus the
		// one added make 14.
		assertFalse(type(main, "").isFinishing());
		assertEquals(14, db.getAllCotacts().size());

		main = App.launch();
		ExpandableListView list = list(main);
		assertEquals("Call me later.", list.getExpandableListAdapter().getGroup(13));
		// btn_add on group 2's row adds a child to that group, typed into the next New_template.
		groupRow(list, 2).findViewById(R.id.btn_add).performClick();
		type(main, "Call you soon");
		// Context item 0 edits the group, taking the new text from the next New_template; item 1
		// deletes the group.
		menu(list, 0, 0);
		type(main, "In a meeting.");
		menu(list, 1, 1);
		assertFalse(db.getAllCotacts().contains("Driving right now."));
		// Deleting group 1 moves "Getting late." up from index 2 to index 1, and its children move
		// with it.
		assertEquals("Getting late.", list.getExpandableListAdapter().getGroup(1));
		assertEquals("Badly stuck in meetings.", list.getExpandableListAdapter().getChild(1, 0));

		// A fresh launch reads the edits back from the database: the child added to the old group
		// 2 sits at index 9 of group 1, after nine earlier children.
		ExpandableListAdapter adapter = list(App.launch()).getExpandableListAdapter();
		assertEquals("In a meeting.", adapter.getGroup(0));
		assertEquals("Getting late.", adapter.getGroup(1));
		assertEquals("Call you soon.", adapter.getChild(1, 9));

		// an upgrade makes every table again, with the seeded templates
		db.onUpgrade(db.getWritableDatabase(), 1, 2);
		// The upgrade brings back the 13 seeded groups, and the first group id again has 9
		// children.
		assertEquals(13, db.getAllCotacts().size());
		assertEquals(9, db.getAll_child_sms(db.getAll_id().get(0)).size());
	}
}
