/*
 * Drives the page-three setting screens that SYSTEMActivity opens for one stored host. Each test
 * opens SYSTEMActivity on page index 2, taps a row to build the target screen, edits its fields,
 * presses Done or OK, and reads back the SMS composer intents and stored columns through the
 * shared support steps. Screens that send several messages send the first at once and queue the
 * rest on a timer. The tests run each tick by sending message 1 to the screen's handler. Where it
 * matters, they cancel the timer and dismiss the wait dialog so neither outlives the test.
 */
package cn.meltazo.x500en;

import static cn.meltazo.x500en.SmsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.util.Timer;

import cn.meltazo.x500en.unti.GShare;
import cn.meltazo.x500en.view.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The page-three screens of SYSTEMActivity. */
@RunWith(RobolectricTestRunner.class)
public class HostSettingScreensTest {

	/**
	 * Every test needs the host stored and selected as current, because SYSTEMActivity and the row
	 * screens look it up by that name.
	 */
	@Before
	public void setUp() {
		addHost();
	}

	/**
	 * Returns a field inside the index-th child of a list container. The screens build one row
	 * view per entry, so index 2 is the third entry, which the SMS calls zone 3 or user 3.
	 */
	private static EditText row(Activity a, int listId, int index, int fieldId) {
		return (EditText) ((ViewGroup) a.findViewById(listId)).getChildAt(index).findViewById(fieldId);
	}

	@Test
	public void zonesSendOneSmsPerChangedZone() throws Exception {
		// Zone1 is the screen behind the first row of page three.
		Zone1 z = openRow(openHost(2), R.id.layout3Linear1, Zone1.class);
		// Thirty characters is accepted, while zoneNameOver30Refused shows that 31 is refused.
		row(z, R.id.zone1Linear, 2, R.id.zText).setText("Garage door, rear side, 2nd fl"); // 30, the most
		((ViewGroup) z.findViewById(R.id.zone1Linear)).getChildAt(9).findViewById(R.id.zBtn).performClick();
		// The type button in the tenth row (index 9) opens a popup window, and its content view
		// holds the choices.
		View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.diaLinear23).performClick(); // 24 h type
		// Clicking diaLinear23 and then diaLinear1 leaves zone 10 with type 2, as both the SMS and
		// the stored num below show.
		popup.findViewById(R.id.diaLinear1).performClick();
		// Done sends the first changed zone at once and leaves the other for the timer.
		click(z, R.id.done);
		// The lines are joined with CRLF. Zone 3's type was never touched, so it is sent as 0.
		assertEquals("Zone 3 name:\r\nGarage door, rear side, 2nd fl\r\nZone 3 type(0,1,2,3):\r\n0", nextSms());
		z.handler.sendEmptyMessage(1); // the timer's tick 30 s later
		// Zone 10 keeps its default name but is still sent, because its type changed.
		assertEquals("Zone 10 name:\r\nZone 10 alarm\r\nZone 10 type(0,1,2,3):\r\n2", nextSms());
		z.handler.sendEmptyMessage(1);
		// A tick with nothing left in the queue starts no composer.
		assertNoSms();
		z.myprogress.dismiss();
		// By now both zones are stored: index 2 has its new name and index 9 has num 2.
		assertEquals("Garage door, rear side, 2nd fl", GShare.getShareZone(app(), HOST).get(2).getName());
		assertEquals(2, GShare.getShareZone(app(), HOST).get(9).getNum());
		// Done again on the same screen sends only the zone changed since
		row(z, R.id.zone1Linear, 3, R.id.zText).setText("Hall");
		click(z, R.id.done);
		// Only zone 4 goes out, because zones 3 and 10 now match what is stored. The next tick
		// finds nothing to send.
		assertEquals("Zone 4 name:\r\nHall\r\nZone 4 type(0,1,2,3):\r\n0", nextSms());
		z.handler.sendEmptyMessage(1);
		assertNoSms();
		z.myprogress.dismiss();
	}

	@Test
	public void zoneNameOver30Refused() throws Exception {
		Zone1 z = openRow(openHost(2), R.id.layout3Linear1, Zone1.class);
		row(z, R.id.zone1Linear, 0, R.id.zText).setText("Porch");
		// This name has 31 characters, one over the limit, so Done refuses the whole screen.
		row(z, R.id.zone1Linear, 1, R.id.zText).setText("Garage door, rear side, 2nd flr");
		click(z, R.id.done);
		// The refusal is a toast with the notice string. No SMS starts, and even the valid Porch
		// name is not stored, so zone 1 keeps its default name.
		assertEquals(z.getString(R.string.notice), ShadowToast.getTextOfLatestToast());
		assertNoSms();
		assertEquals("Zone 1 alarm", GShare.getShareZone(app(), HOST).get(0).getName());
		// corrected, each changed zone is sent once
		row(z, R.id.zone1Linear, 1, R.id.zText).setText("Garage");
		// After the correction both zones go out in row order, zone 1 now and zone 2 on the tick.
		click(z, R.id.done);
		try {
			assertEquals("Zone 1 name:\r\nPorch\r\nZone 1 type(0,1,2,3):\r\n0", nextSms());
			z.handler.sendEmptyMessage(1);
			assertEquals("Zone 2 name:\r\nGarage\r\nZone 2 type(0,1,2,3):\r\n0", nextSms());
			z.handler.sendEmptyMessage(1);
			assertNoSms();
		} finally {
			// The cancel runs in finally, so a failed assertion still leaves no timer ticking into
			// later tests.
			z.timer.cancel();
			z.myprogress.dismiss();
		}
	}

	@Test
	public void userNamesSendEachChangedEntryWithItsOwnLabel() throws Exception {
		// The controller is kept so the screen can be taken through a stop and restart partway
		// through.
		ActivityController<UserName> screen = rowScreen(openHost(2), R.id.layout3Linear2, UserName.class);
		UserName u = screen.get();
		// Rows 6 and 11 become users 7 and 12 in the SMS labels.
		row(u, R.id.userLinear, 6, R.id.useradapterrfid).setText("Front door");
		row(u, R.id.userLinear, 11, R.id.useradapterrfid).setText("Back door");
		click(u, R.id.done);
		try {
			// The body is the MESSAGE label for the one-based user number, followed by the name.
			assertEquals(MESSAGE.CChangeRFIDNoticeSMS_en(7) + "Front door", nextSms());
			screen.pause().stop().restart().start().resume(); // back from the SMS composer
			// After the restart the list still holds exactly 20 rows, so indexes 6 and 11 still
			// point at the same users.
			assertEquals(20, ((ViewGroup) u.findViewById(R.id.userLinear)).getChildCount());
			u.handler.sendEmptyMessage(1); // the timer's tick 30 s later
			assertEquals(MESSAGE.CChangeRFIDNoticeSMS_en(12) + "Back door", nextSms());
			u.handler.sendEmptyMessage(1);
			assertNoSms();
		} finally { // no tick or wait dialog outlives the test, whatever it found
			u.timer.cancel();
			u.myprogress.dismiss();
		}
		// The name is stored under index 6, with the zero-based numbering the rows use.
		assertEquals("Front door", GShare.getUserName(app(), HOST).get(6).getContent());
		// after a language change the label is the host's new language
		new DBhelp(app()).UPDATE(Constants.LANGUAGE, "33", HOST);
		// The screen is opened anew so it reads the updated LANGUAGE column. With that column set,
		// the label comes from the _fr text.
		UserName fr = openRow(openHost(2), R.id.layout3Linear2, UserName.class);
		row(fr, R.id.userLinear, 2, R.id.useradapterrfid).setText("Side door");
		click(fr, R.id.done);
		try {
			// Row index 2 is user 3 in the label.
			assertEquals(MESSAGE.CChangeRFIDNoticeSMS_fr(3) + "Side door", nextSms());
		} finally {
			fr.timer.cancel();
			fr.myprogress.dismiss();
		}
	}

	@Test
	public void userNameOver30Refused() throws Exception {
		UserName u = openRow(openHost(2), R.id.layout3Linear2, UserName.class);
		row(u, R.id.userLinear, 0, R.id.useradapterrfid).setText("Front door");
		row(u, R.id.userLinear, 1, R.id.useradapterrfid).setText("Garage door, rear side, 2nd flr");
		click(u, R.id.done);
		// User names are refused with the comment string, where zones use notice.
		assertEquals(u.getString(R.string.comment), ShadowToast.getTextOfLatestToast());
		assertNoSms();
		// A refused screen stores nothing, so entry 0 keeps its empty content.
		assertEquals("", GShare.getUserName(app(), HOST).get(0).getContent());
		// corrected, each changed entry is sent once
		row(u, R.id.userLinear, 1, R.id.useradapterrfid).setText("Back door");
		click(u, R.id.done);
		try {
			// The entries are sent in row order: entry 1 at once, entry 2 on the tick.
			assertEquals(MESSAGE.CChangeRFIDNoticeSMS_en(1) + "Front door", nextSms());
			u.handler.sendEmptyMessage(1);
			assertEquals(MESSAGE.CChangeRFIDNoticeSMS_en(2) + "Back door", nextSms());
			u.handler.sendEmptyMessage(1);
			assertNoSms();
		} finally {
			u.timer.cancel();
			u.myprogress.dismiss();
		}
	}

	/** Sets the wheel of a delay screen, presses Done, and checks the SMS, the column and a reopen. */
	private void wheelScreen(int rowId, Class<? extends Activity> screen, int seconds, String prompt,
			String column) throws Exception {
		// Each delay screen opens from its own row and holds one wheel with the id second.
		Activity a = openRow(openHost(2), rowId, screen);
		((WheelView) a.findViewById(R.id.second)).setCurrentItem(seconds);
		// The text view follows the wheel at once, showing the number, two spaces and the Seconds
		// string, for example 120 followed by the Seconds text.
		assertEquals(seconds + "  " + a.getString(R.string.Seconds), text(a, R.id.textview));
		click(a, R.id.done);
		// The screen sends a single SMS with no timer: the prompt followed by the seconds, as in
		// the prompt then 120.
		assertEquals(prompt + seconds, nextSms());
		// The value is stored as a decimal string under the given column.
		assertEquals("" + seconds, stored(column));
		// A fresh screen reads the stored value back onto the wheel, so 120 reopens at item 120.
		Activity again = openRow(openHost(2), rowId, screen);
		assertEquals(seconds, ((WheelView) again.findViewById(R.id.second)).getCurrentItem());
	}

	@Test
	public void entryExitDelayFromTheWheel() throws Exception {
		wheelScreen(R.id.layout3Linear3, Delay.class, 120, MESSAGE.CDelayTimeSMS_en, Constants.DELAYTIME);
	}

	@Test
	public void singleZoneDelayFromTheWheel() throws Exception {
		wheelScreen(R.id.layout3Linear6, AloneDelay.class, 300, MESSAGE.CIndependentDelayTimeSMS_en,
				Constants.ALONEDELAY);
	}

	@Test
	public void volumeAndRingTimeSentThenStored() throws Exception {
		VolAndTime v = openRow(openHost(2), R.id.layout3Linear4, VolAndTime.class);
		((WheelView) v.findViewById(R.id.vol)).setCurrentItem(2);
		((WheelView) v.findViewById(R.id.min)).setCurrentItem(6);
		// Done sends the volume now and the ring time on the next tick.
		click(v, R.id.done);
		// Wheel item 2 of the volume wheel is sent as the digit 2.
		assertEquals(MESSAGE.CAlarmVolSMS_en + "2", nextSms());
		// Nothing is stored after the first SMS alone.
		assertNull(stored(Constants.VOLUME));
		v.handler.sendEmptyMessage(1); // the timer's tick 30 s later
		// Ring-time wheel item 6 is sent as 7, one more than the item index.
		assertEquals(MESSAGE.CAlarmRingingTimeSMS_en + "7", nextSms());
		v.myprogress.dismiss();
		// The volume is stored as the High string, not as the digit that was sent.
		assertEquals(v.getString(R.string.High), stored(Constants.VOLUME));
		assertEquals("7", stored(Constants.RINGTIME));
	}

	@Test
	public void volumeTimersEndOnSecondDoneAndOnLeaving() throws Exception {
		ActivityController<VolAndTime> screen = rowScreen(openHost(2), R.id.layout3Linear4, VolAndTime.class);
		VolAndTime v = screen.get();
		// With untouched wheels, Done still sends, with volume 1.
		click(v, R.id.done);
		assertEquals(MESSAGE.CAlarmVolSMS_en + "1", nextSms());
		v.myprogress.dismiss();
		// The first timer is kept so it can be checked after the second Done replaces the field.
		Timer first = v.timer;
		click(v, R.id.done); // before the second tick
		v.myprogress.dismiss();
		// The second Done cancelled the timer started by the first.
		assertTrue(cancelled(first));
		// Destroying the screen cancels the timer it holds at that moment.
		screen.pause().stop().destroy();
		assertTrue(cancelled(v.timer));
	}

	@Test
	public void passwordAndDuressCodeStoredAndSent() throws Exception {
		Password p = openRow(openHost(2), R.id.layout3Linear5, Password.class);
		type(p, R.id.edittext_pass, "123456");
		click(p, R.id.password_textOK1);
		// Each OK button sends at once, with no timer, and stores its own column.
		assertEquals(MESSAGE.CPassWordSMS_en + "123456", nextSms());
		assertEquals("123456", stored(Constants.PASSWORD));
		// The Xiepoma code has its own field and its own OK button.
		type(p, R.id.edittext_xiepoma, "4321");
		click(p, R.id.password_textOK2);
		assertEquals(MESSAGE.CXiepomaSMS_en + "4321", nextSms());
		assertEquals("4321", stored(Constants.Xiepoma));
	}

	@Test
	public void passwordNeeds4To6AndDuressCodeExactly4() {
		Password p = openRow(openHost(2), R.id.layout3Linear5, Password.class);
		// Three and seven digits lie just outside the allowed 4 to 6 digits, and each is refused
		// with the rate toast.
		for (String bad : new String[] { "123", "1234567" }) {
			type(p, R.id.edittext_pass, bad);
			click(p, R.id.password_textOK1);
			assertEquals(p.getString(R.string.rate), ShadowToast.getTextOfLatestToast());
			assertNoSms();
		}
		// Three and five digits miss the required four, and each is refused with rate1.
		for (String bad : new String[] { "123", "12345" }) {
			type(p, R.id.edittext_xiepoma, bad);
			click(p, R.id.password_textOK2);
			assertEquals(p.getString(R.string.rate1), ShadowToast.getTextOfLatestToast());
			assertNoSms();
		}
		// A refused entry writes neither column.
		assertNull(stored(Constants.PASSWORD));
		assertNull(stored(Constants.Xiepoma));
	}
}
