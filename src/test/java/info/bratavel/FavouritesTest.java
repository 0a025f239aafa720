/*
 * Drives the favourites screen end to end under Robolectric. One test reaches the screen through
 * the settings list and saves a contact through the add dialog. It then shares a main-list
 * template to that contact as a text and counts the sent-box writes after delivery reports. The
 * other test starts the screen directly to check how Utill's one-shot prefix is applied, and that
 * a dialog with an empty field stores no contact. addFavourite fills and confirms the add dialog,
 * then idles so callers can assert as soon as it returns.
 */
package info.bratavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	static void addFavourite(Favrate favrate, String name, String number) {
		favrate.add_favourite(null);
		// The dialog is taken as the latest AlertDialog shown, so nothing else may open an alert
		// between add_favourite and this lookup.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.fav_name)).setText(name);
		((EditText) dialog.findViewById(R.id.fav_number)).setText(number);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles so the work queued by the positive button has run before callers read the list,
		// the toast or the database.
		App.idle();
	}

	@Test
	public void addFavouriteThenSendATemplateToIt() throws Exception {
		MainActivity_expandble main = App.launch();
		shadowOf(main).clickMenuItem(R.id.setting);
		Setting setting = (Setting) App.next(main);
		ListView items = (ListView) setting.findViewById(R.id.List);
		// The settings row at position 1 starts the screen cast to Turbo_print, whose turbosms
		// handler, called with a null View, starts Favrate.
		items.performItemClick(null, 1, 1);
		Activity turbo = App.next(setting);
		((Turbo_print) turbo).turbosms(null);
		Favrate favrate = (Favrate) App.next(turbo);
		addFavourite(favrate, "Mum", "5550101");
		ListView favs = (ListView) favrate.findViewById(R.id.fav_list);
		assertEquals(1, favs.getAdapter().getCount());

		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.lvExp);
		// With every group closed, visible row 1 is group 1's header, so the shared text begins
		// with group 1's template, as the startsWith check below expects.
		list.getChildAt(1).findViewById(R.id.btn_share).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		share.findViewById(R.id.fav_bt).performClick();
		// The favourite button of the share dialog starts Favrate with the text under "msg"
		// instead of sending; the test starts that intent itself to get the sending screen.
		Intent open = shadowOf(main).getNextStartedActivity();
		Favrate send = (Favrate) App.start(open);
		ListView list2 = (ListView) send.findViewById(R.id.fav_list);
		// Tapping the first favourite texts its number with the message from "msg".
		list2.performItemClick(list2.getChildAt(0), 0, 0);
		TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("5550101", sms.getDestinationAddress());
		assertEquals(open.getStringExtra("msg"), sms.getText());
		assertEquals(true, sms.getText().startsWith("Driving right now."));

		// each delivery report writes the sent box once, however many texts were sent before
		Intent delivered = new Intent("SMS_DELIVERED");
		send.sendOrderedBroadcast(delivered, null, null, null, Activity.RESULT_OK, null, null);
		App.idle();
		list2.performItemClick(list2.getChildAt(0), 0, 0);
		send.sendOrderedBroadcast(delivered, null, null, null, Activity.RESULT_OK, null, null);
		App.idle();
		// The second text is sent between the two reports, so the expected count separates the
		// cases: one write per report gives 1 + 1 = 2, while one write per text sent so far would
		// give 1 + 2 = 3.
		assertEquals(2, shadowOf(send.getContentResolver()).getInsertStatements().size());
	}

	@Test
	public void childStarPrefixesParentOnceAndEmptyFieldsSaveNothing() throws Exception {
		App.application();
		Utill.extra_sms = "Getting late. ";
		// The flag arms the prefix for one start: that start prepends extra_sms to msg and clears
		// the flag.
		Utill.extra_sms_send_flag = true;
		Intent intent = new Intent().setClassName("info.bratavel", "info.bratavel.Favrate")
				.putExtra("msg", "Terrible traffic.");
		Favrate favrate = (Favrate) App.start(intent);
		assertEquals("Getting late. Terrible traffic.", favrate.msg);
		assertFalse(Utill.extra_sms_send_flag);
		// The same intent started again, with the flag now false, gets the bare text.
		assertEquals("Terrible traffic.", ((Favrate) App.start(intent)).msg);

		// An empty number is refused: the toast shows and the database still holds no favourite
		// names.
		addFavourite(favrate, "Dad", "");
		assertEquals("Please enter a name and a number", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new DatabaseHandler(favrate).getAll_fav_Cotacts_names().size());
	}
}
