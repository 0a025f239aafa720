/*
 * Checks the launcher's template list: the seeded groups and children read through the adapter,
 * and a header row's text. It also checks that opening one group closes the other, and that back
 * first collapses the open group and then only shows an exit toast without finishing.
 */
package info.bratavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void launcherShowsSeededTemplatesOneGroupOpenAtATimeBackClosesIt() throws Exception {
		MainActivity_expandble main = App.launch();
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.lvExp);
		// Group indices run 0 to 12 over the 13 seeded groups; group 12 is the last and has 9
		// children.
		assertEquals(13, list.getExpandableListAdapter().getGroupCount());
		assertEquals("Am in a meeting.", list.getExpandableListAdapter().getGroup(0));
		assertEquals("Boarded.", list.getExpandableListAdapter().getGroup(12));
		assertEquals(9, list.getExpandableListAdapter().getChildrenCount(12));
		assertEquals("Can't take calls.", list.getExpandableListAdapter().getChild(0, 0));

		assertEquals("Am in a meeting.", ((TextView) list.getChildAt(0).findViewById(R.id.lblListHeader)).getText().toString());
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(list.isGroupExpanded(0));
		// Group 1's row is found through its flat position, because with group 0 open its children
		// sit between the two headers.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 1);
		assertTrue(list.isGroupExpanded(1));
		assertFalse(list.isGroupExpanded(0));

		// The first back press only collapses the open group; the second, with nothing open, shows
		// the toast and still leaves the activity running.
		main.onBackPressed();
		assertFalse(list.isGroupExpanded(1));
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}
}
