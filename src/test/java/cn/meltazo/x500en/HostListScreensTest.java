/*
 * Drives the navigation screens under Robolectric: the MainActivity splash, the ShowEdit host list
 * with EditAccount, the RFID number screen, and the return to the right page of SYSTEMActivity.
 * next follows each started intent, list rows are reached through the menuselect ListView, and
 * assertPage checks the pager page together with its three dots. Host data is read back through
 * DBhelp and the SmsTestSupport readers.
 */
package cn.meltazo.x500en;

import static cn.meltazo.x500en.SmsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.meltazo.x500en.unti.GC;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The splash and host list, the RFID SMS number, and the pages and back. */
@RunWith(RobolectricTestRunner.class)
public class HostListScreensTest {

	/** The screen that the last action started, which must be of the given class. */
	private static <T extends Activity> T next(Class<T> screen) {
		// Idling first lets the last action's posted work start its activity; idling after lets
		// the new screen's own posted work run.
		idle();
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// The screen is built from the started intent itself so its extras reach it.
		T activity = Robolectric.buildActivity(screen, next).setup().get();
		idle();
		return activity;
	}

	private static ListView list(ShowEdit show) {
		return (ListView) show.findViewById(R.id.menuselect);
	}

	private static View row(ShowEdit show, int i) {
		return list(show).getChildAt(i);
	}

	private static String rowText(ShowEdit show, int i) {
		return ((TextView) row(show, i).findViewById(R.id.menuselecter)).getText().toString();
	}

	private static void tapRow(ShowEdit show, int i) {
		// Calls the list's item listener with this row, position i and id i, then runs what the
		// listener posted.
		list(show).performItemClick(row(show, i), i, i);
		idle();
	}

	/** ShowEdit › Add › EditAccount with the typed fields › Done. */
	private static EditAccount add(ShowEdit show, String name, String number) {
		click(show, R.id.addhost);
		EditAccount edit = next(EditAccount.class);
		type(edit, R.id.enterhost, name);
		type(edit, R.id.enterhostno, number);
		click(edit, R.id.done);
		return edit;
	}

	private static boolean dotLit(SYSTEMActivity sys, int page) {
		View dot = ((ViewGroup) sys.findViewById(R.id.viewGroup)).getChildAt(page);
		return shadowOf(dot.getBackground()).getCreatedFromResId() == R.drawable.point_b;
	}

	private static void assertPage(SYSTEMActivity sys, int page) {
		assertEquals(page, ((ViewPager) sys.findViewById(R.id.guidePages)).getCurrentItem());
		// Only the dot at the given page may be lit; the message names the dot that fails.
		for (int i = 0; i < 3; i++) {
			assertEquals("dot " + i, i == page, dotLit(sys, i));
		}
	}

	@Test
	public void splashOpensShowEditAfterThreeSeconds() throws Exception {
		Activity left = Robolectric.buildActivity(MainActivity.class).setup().get();
		left.onBackPressed(); // left with back during the wait: it opens nothing
		Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(GC.displayWidth > 0 && GC.displayHeight > 0);
		// GC scales sizes from a 720 by 1280 layout, so those full values map to the whole
		// display.
		assertEquals(GC.displayWidth, GC.getWidth(720));
		assertEquals(GC.displayHeight, GC.getHeight(1280));
		idle();
		// Nothing starts before the three seconds have passed, even after idling the main looper.
		assertNull(shadowOf(app()).getNextStartedActivity());
		Thread.sleep(3500); // the splash waits on a plain thread
		ShowEdit show = next(ShowEdit.class);
		for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null;) {
			assertNull(i.getComponent()); // its permission request, no second ShowEdit
		}
		assertTrue(splash.isFinishing());
		// The splash hands ShowEdit the kai "t" extra, and ShowEdit asks only for the notification
		// permission.
		assertEquals("t", show.getIntent().getStringExtra("kai"));
		assertEquals(Arrays.asList(Manifest.permission.POST_NOTIFICATIONS),
				Arrays.asList(shadowOf(show).getLastRequestedPermission().requestedPermissions));
	}

	@Test
	public void addHostsAndListThem() {
		ShowEdit show = Robolectric.buildActivity(ShowEdit.class).setup().get();
		// With no hosts the edit button is hidden; it shows once a host exists.
		assertEquals(View.INVISIBLE, show.findViewById(R.id.edit).getVisibility());
		EditAccount edit = add(show, "Home", "");
		// An empty number is refused with the message toast and the screen stays open.
		assertEquals(edit.getString(R.string.message), ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		type(edit, R.id.enterhostno, "5550100");
		click(edit, R.id.done);
		assertTrue(edit.isFinishing());
		show = next(ShowEdit.class);
		assertEquals(View.VISIBLE, show.findViewById(R.id.edit).getVisibility());
		assertEquals("Home", rowText(show, 0));

		// A taken name clears only the name field, and a taken number clears only the number
		// field.
		edit = add(show, "Home", "5550199");
		assertEquals(edit.getString(R.string.hostnameexists), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(edit, R.id.enterhost));
		assertEquals("5550199", text(edit, R.id.enterhostno));
		type(edit, R.id.enterhost, "Shop");
		type(edit, R.id.enterhostno, "5550100");
		click(edit, R.id.done);
		assertEquals(edit.getString(R.string.hostnoexists), ShadowToast.getTextOfLatestToast());
		assertEquals("Shop", text(edit, R.id.enterhost));
		assertEquals("", text(edit, R.id.enterhostno));
		type(edit, R.id.enterhostno, "5550200");
		click(edit, R.id.done);
		show = next(ShowEdit.class);
		assertEquals(2, list(show).getAdapter().getCount());
		assertEquals("Shop", rowText(show, 1));
		// The new host's number is read back by name from the host_number column.
		assertEquals("5550200", new DBhelp(app()).STATUE("host_number", "Shop"));
	}

	@Test
	public void editHostRewritesNameAndNumber() {
		addHost();
		ShowEdit show = Robolectric.buildActivity(ShowEdit.class).setup().get();
		idle();
		click(show, R.id.edit);
		tapRow(show, 0);
		// In edit mode a tapped row opens EditAccount filled with that host's name and number.
		EditAccount edit = next(EditAccount.class);
		assertEquals(HOST, text(edit, R.id.enterhost));
		assertEquals(NUMBER, text(edit, R.id.enterhostno));
		type(edit, R.id.enterhost, "Cabin");
		type(edit, R.id.enterhostno, "5550300");
		click(edit, R.id.done);
		show = next(ShowEdit.class);
		assertEquals("Cabin", rowText(show, 0));
		// Renaming replaces the single row rather than adding a second one.
		assertEquals(1, list(show).getAdapter().getCount());
		assertEquals("5550300", new DBhelp(app()).STATUE("host_number", "Cabin"));
		assertEquals("", stored("host_number"));
	}

	@Test
	public void deleteHostByLongPressInEditMode() {
		addHost();
		ShowEdit show = Robolectric.buildActivity(ShowEdit.class).setup().get();
		idle();
		ListView list = list(show);
		list.getOnItemLongClickListener().onItemLongClick(list, row(show, 0), 0, 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // not in edit mode
		click(show, R.id.edit);
		// In edit mode the same long press asks for confirmation with the dialogaccount message.
		list.getOnItemLongClickListener().onItemLongClick(list, row(show, 0), 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(show.getString(R.string.dialogaccount), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// OK removes the host from the list and from the database, and with none left the edit
		// button hides again.
		assertEquals(0, list.getAdapter().getCount());
		assertNull(new DBhelp(app()).Hostname());
		assertEquals(View.INVISIBLE, show.findViewById(R.id.edit).getVisibility());
	}

	@Test
	public void backOnShowEditAsksBeforeExit() { // OK calls System.exit
		ShowEdit show = Robolectric.buildActivity(ShowEdit.class).setup().get();
		show.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(show.getString(R.string.dialogmessage), shadowOf(dialog).getMessage());
		// Only the negative button is pressed; it closes the dialog and ShowEdit stays.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(show.isFinishing());
	}

	@Test
	public void tapHostOpensItsSettings() {
		new DBhelp(app()).insert("Cabin", "5550300");
		ShowEdit show = Robolectric.buildActivity(ShowEdit.class).setup().get();
		idle();
		tapRow(show, 0);
		// Tapping a host saves its name under "name" in the "filename" preferences, which the
		// setting screens read as the current host.
		assertEquals("Cabin", app().getSharedPreferences("filename", 0).getString("name", null));
		assertTrue(show.isFinishing());
		SYSTEMActivity sys = next(SYSTEMActivity.class);
		assertEquals("Cabin", sys.getIntent().getStringExtra("account"));
		assertPage(sys, 0);
		assertEquals("1", new DBhelp(app()).STATUE("language", "Cabin")); // from the en locale
		// A code written directly must survive reopening, so the locale only fills an empty
		// language.
		new DBhelp(app()).UPDATE("language", "33", "Cabin");
		openHost(0);
		assertEquals("33", new DBhelp(app()).STATUE("language", "Cabin")); // a chosen code stays
	}

	@Test
	public void dotsFollowPageAndSettingsReturnToTheirPage() throws Exception {
		addHost();
		SYSTEMActivity sys = openHost(0);
		ViewPager pager = (ViewPager) sys.findViewById(R.id.guidePages);
		long t = SystemClock.uptimeMillis();
		int w = pager.getWidth(), y = pager.getHeight() / 2;
		// The swipe starts 10 px from the right edge and moves in five steps of (w - 20) / 5, so
		// step 5 reaches x 10, where it lifts. For w 720 each step is 140 px.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, y, 0));
		for (int i = 1; i <= 5; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, w - 10 - i * (w - 20) / 5, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, y, 0));
		idle();
		assertPage(sys, 1);
		pager.setCurrentItem(2);
		assertPage(sys, 2);

		// page three's Delay: cancel goes back to page three
		Delay delay = openRow(sys, R.id.layout3Linear3, Delay.class);
		click(delay, R.id.cancel);
		assertTrue(delay.isFinishing());
		// Each setting screen returns by starting SYSTEMActivity at the page its row was on;
		// Delay's row is on page index 2.
		SYSTEMActivity back = next(SYSTEMActivity.class);
		assertPage(back, 2);
		// page two's OneCard: the back key goes back to page two
		OneCard card = openRow(openHost(1), R.id.layout2Linear5, OneCard.class);
		card.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(card.isFinishing());
		assertPage(next(SYSTEMActivity.class), 1);
		// page three's Zone1 and Password: the back key goes back to page three
		Activity zone = openRow(openHost(2), R.id.layout3Linear1, Zone1.class);
		Activity password = openRow(openHost(2), R.id.layout3Linear5, Password.class);
		for (Activity screen : new Activity[] { zone, password }) {
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertPage(next(SYSTEMActivity.class), 2);
		}
		// the dialogs call it from a background thread
		final OneCard card2 = openRow(openHost(1), R.id.layout2Linear5, OneCard.class);
		// GC.getBackActivity runs off the main thread, and join waits for it before the started
		// SYSTEMActivity at index 1 is checked.
		Thread thread = new Thread() {
			public void run() {
				GC.getBackActivity(1, card2);
			}
		};
		thread.start();
		thread.join();
		assertPage(next(SYSTEMActivity.class), 1);
		assertTrue(card2.isFinishing());
	}

	@Test
	public void rfidNumberStoredAndSent() throws Exception {
		addHost();
		new DBhelp(app()).UPDATE(Constants.RFIDNUM, "5550111", HOST);
		RFID rfid = openRow(openHost(1), R.id.layout2Linear3, RFID.class);
		assertEquals("5550111", text(rfid, R.id.edittext));
		type(rfid, R.id.edittext, "123456789012345678901"); // 21
		click(rfid, R.id.done);
		// A number over 20 characters is refused, and the stored number keeps its earlier value.
		assertEquals(rfid.getString(R.string.notice), ShadowToast.getTextOfLatestToast());
		assertNoSms();
		assertEquals("5550111", stored(Constants.RFIDNUM));
		type(rfid, R.id.edittext, "12345678901234567890"); // 20, the most
		click(rfid, R.id.done);
		// Twenty characters go out after the CRFIDCardPhoneSMS_en prefix and replace the stored
		// number.
		assertEquals(MESSAGE.CRFIDCardPhoneSMS_en + "12345678901234567890", nextSms());
		assertEquals("12345678901234567890", stored(Constants.RFIDNUM));
		// Cancel returns to page index 1, where the RFID row is.
		click(rfid, R.id.cancel);
		assertPage(next(SYSTEMActivity.class), 1);
	}
}
