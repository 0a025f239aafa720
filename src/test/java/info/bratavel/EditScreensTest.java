/*
 * Drives the settings screens under Robolectric and checks what they write through
 * DatabaseHandler. settings opens the Settings activity from the main menu and returns the screen
 * behind one entry; row, deleteRow, clickLast and type then act on that screen's list and buttons.
 * One test deletes a template and edits, deletes and adds child texts; the other drags a template
 * and checks that the new order, with its child texts, reaches the main screen.
 */
package info.bratavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EditScreensTest {

	/** Opens Settings from the main screen's menu and picks an entry. */
	static Activity settings(int entry) throws Exception {
		MainActivity_expandble main = App.launch();
		shadowOf(main).clickMenuItem(R.id.setting);
		Activity setting = App.next(main);
		ListView list = (ListView) setting.findViewById(R.id.List);
		// The entry index serves as the position and the id passed to performItemClick.
		list.performItemClick(list.getChildAt(entry), entry, entry);
		return App.next(setting);
	}

	static View row(Activity a, int position) {
		// getChildAt counts visible rows only, so positions are relative to the first row on
		// screen.
		return ((ListView) a.findViewById(R.id.main_sms_list)).getChildAt(position);
	}

	static void deleteRow(Activity a, int position) {
		row(a, position).findViewById(R.id.star_sms_edit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets posted UI updates run before the next row lookup.
		App.idle();
	}

	/** Clicks the screen's last button (the unnamed Add / Done buttons). */
	static void clickLast(Activity a) {
		ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		// Depends on the button being the last child of the layout root.
		root.getChildAt(root.getChildCount() - 1).performClick();
	}

	/** Types a text into the New_template screen the activity opened and presses Done. */
	static void type(Activity from, String text) throws Exception {
		Activity edit = App.next(from);
		((EditText) edit.findViewById(R.id.editText1)).setText(text);
		clickLast(edit);
	}

	@Test
	public void editScreenDeletesTemplatesAndEditsChildTexts() throws Exception {
		Activity edit = settings(0);
		DatabaseHandler db = new DatabaseHandler(edit);
		assertEquals(13, ((ListView) edit.findViewById(R.id.main_sms_list)).getCount());
		// Removes "Am in a meeting.", so "Driving right now." moves to row 0.
		deleteRow(edit, 0);
		assertFalse(db.getAllCotacts().contains("Am in a meeting."));

		row(edit, 0).performClick();
		Activity children = App.next(edit);
		assertEquals("Driving right now.", ((TextView) children.findViewById(R.id.child_parent_sms)).getText().toString());
		assertEquals(9, ((ListView) children.findViewById(R.id.main_sms_list)).getCount());
		assertEquals("Can we speak later", ((TextView) row(children, 0).findViewById(R.id.main_sms_txt_edit)).getText().toString());

		row(children, 0).findViewById(R.id.child_sms_edit).performClick();
		type(children, "Can we speak later.");
		deleteRow(children, 1);
		clickLast(children);
		type(children, "Call you soon");
		// Reads by the key "2" the child texts of the template opened above.
		List<String> texts = db.getAll_child_sms("2");
		assertEquals("Can we speak later.", texts.get(0));
		assertFalse(texts.contains("Can't take your call."));
		// The added text is stored with a trailing period and goes last; one deletion and one
		// addition keep the count at 9.
		assertEquals("Call you soon.", texts.get(8));
		assertEquals(9, texts.size());
	}

	static void touch(ListView list, int action, int row) {
		View child = list.getChildAt(row);
		// Touches the centre of the row; the first two arguments are the down and event times,
		// both 0.
		MotionEvent event = MotionEvent.obtain(0, 0, action, child.getWidth() / 2, (child.getTop() + child.getBottom()) / 2f, 0);
		list.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void draggedOrderIsSavedOnBack() throws Exception {
		Activity drag = settings(2);
		ListView list = (ListView) drag.findViewById(R.id.listView1);
		touch(list, MotionEvent.ACTION_DOWN, 0);
		touch(list, MotionEvent.ACTION_MOVE, 2);
		touch(list, MotionEvent.ACTION_UP, 2);
		// The order is saved when Back is pressed, so the database is read only after this key
		// event.
		drag.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		List<String> order = new DatabaseHandler(drag).getAllCotacts();
		// Dragging row 0 onto row 2 moves it there and shifts rows 1 and 2 up by one.
		assertEquals("Driving right now.", order.get(0));
		assertEquals("Getting late.", order.get(1));
		assertEquals("Am in a meeting.", order.get(2));
		ExpandableListView main = (ExpandableListView) App.launch().findViewById(R.id.lvExp);
		assertEquals("Am in a meeting.", main.getExpandableListAdapter().getGroup(2));
		// Child 0 of group 2 shows that child texts follow their template to its new position.
		assertEquals("Can't take calls.", main.getExpandableListAdapter().getChild(2, 0));
	}
}
