/*
 * Drives the host command screens under Robolectric: page one of SYSTEMActivity and the screens
 * opened from rows on its page two. Each test taps controls, then reads the SMS body the screen
 * sent with nextSms and the per-host database values with stored. assertNoSms confirms that
 * nothing further went out. The host, the screen openers and these readers all come from
 * SmsTestSupport.
 */
package cn.meltazo.x500en;

import static cn.meltazo.x500en.SmsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Page one of SYSTEMActivity and the page-two screens. */
@RunWith(RobolectricTestRunner.class)
public class HostCommandScreensTest {

	/**
	 * Each test starts with the support host added, so openHost has a host to open.
	 */
	@Before
	public void setUp() {
		addHost();
	}

	@Test
	public void modeButtonsSendAndStoreTheMode() throws Exception {
		// The mode buttons send "1" for arm, "0" for disarm and "2" for at home; arm stores ATHOME
		// "0", and at home stores ARM "0".
		SYSTEMActivity sys = openHost(0);
		click(sys, R.id.arm);
		assertEquals("1", nextSms());
		assertEquals("1", stored(Constants.ARM));
		assertEquals("0", stored(Constants.ATHOME));
		click(sys, R.id.disarm);
		assertEquals("0", nextSms());
		assertEquals("0", stored(Constants.ARM));
		click(sys, R.id.athome);
		assertEquals("2", nextSms());
		assertEquals("1", stored(Constants.ATHOME));
		assertEquals("0", stored(Constants.ARM));
		// reopened, the stored mode is lit again
		View athome = openHost(0).findViewById(R.id.athome);
		// The button background's source resource shows which mode is lit, and icon_home_h is the
		// lit at-home image.
		assertEquals(R.drawable.icon_home_h, shadowOf(athome.getBackground()).getCreatedFromResId());
	}

	@Test
	public void shortcutsSendTheirCommands() throws Exception {
		SYSTEMActivity sys = openHost(0);
		// Each shortcut sends its own code: search "00", leave message "4", monitor "3" and time
		// "99".
		click(sys, R.id.Sear1);
		assertEquals("00", nextSms());
		tap(sys.findViewById(R.id.leavemess));
		assertEquals("4", nextSms());
		tap(sys.findViewById(R.id.monitor));
		assertEquals("3", nextSms());
		tap(sys.findViewById(R.id.btnTime));
		assertEquals("99", nextSms());
		twoFingerTap(sys.findViewById(R.id.monitor)); // opens the composer once
		assertEquals("3", nextSms());
		// Two fingers on monitor must give one SMS, not one per finger, so nothing is left waiting
		// after the single "3".
		assertNoSms();
	}

	@Test
	public void languageSendsItsCodeAndStoresIt() throws Exception {
		Language lang = openRow(openHost(1), R.id.layout2Linear1, Language.class);
		assertEquals("1", stored(Constants.LANGUAGE)); // set from the locale by SYSTEMActivity
		tap(lang.findViewById(R.id.frenchLinear));
		tap(lang.findViewById(R.id.done));
		// The code is left-padded with zeros to four digits: French 33 becomes "0033", 49 becomes
		// "0049" and 358 becomes "0358".
		assertEquals("0033", nextSms());
		assertEquals("33", stored(Constants.LANGUAGE));
		// The progress dialog opened by the send is dismissed so it is not left showing when the
		// next screen opens.
		lang.myprogress.dismiss();
		// Done without a pick sends the host's own language, not an earlier pick
		new DBhelp(app()).UPDATE(Constants.LANGUAGE, "49", HOST);
		Language again = openRow(openHost(1), R.id.layout2Linear1, Language.class);
		tap(again.findViewById(R.id.done));
		assertEquals("0049", nextSms());
		again.myprogress.dismiss();
		new DBhelp(app()).UPDATE(Constants.LANGUAGE, "358", HOST); // three digits are padded too
		Language finnish = openRow(openHost(1), R.id.layout2Linear1, Language.class);
		tap(finnish.findViewById(R.id.done));
		assertEquals("0358", nextSms());
		finnish.myprogress.dismiss();
	}

	@Test
	public void phoneNumbersStoredAndBothListsSent() throws Exception {
		StoreNumber s = openRow(openHost(1), R.id.layout2Linear2, StoreNumber.class);
		type(s, R.id.phone1, "12345678901234567890"); // 20 characters, the most allowed
		type(s, R.id.phone2, "5550002");
		click(s, R.id.selete1); // row 1: dial
		click(s, R.id.selete22); // row 2: SMS
		click(s, R.id.done);
		// Only row 1 has the dial flag, so only it has a number in the TEL list. Each line is the
		// row number and a dot followed by the number or nothing, and lines are joined by " \r\n".
		assertEquals("TEL: \r\n1.12345678901234567890 \r\n2. \r\n3. \r\n4. \r\n5.", nextSms());
		s.handler.sendEmptyMessage(66); // the timer's tick 30 s later
		assertEquals("SMS: \r\n1. \r\n2.5550002 \r\n3. \r\n4. \r\n5.", nextSms());
		// Cancelled so the real tick does not send the SMS list a second time.
		s.timer.cancel();
		s.myprogress.dismiss();
		// Each row's flags are stored as "1" when set and "" when not.
		assertEquals("1", stored(Constants.ISNUM1));
		assertEquals("", stored(Constants.ISMES1));
		assertEquals("1", stored(Constants.ISMES2));
		assertEquals("", stored(Constants.ISNUM2));
		assertEquals("12345678901234567890", stored(Constants.NUMBER1));
		// reopened, the numbers are shown again and one tap turns a lit row off
		StoreNumber again = openRow(openHost(1), R.id.layout2Linear2, StoreNumber.class);
		assertEquals("5550002", text(again, R.id.phone2));
		// A tap on a lit flag turns it off, so Done now sends only the SMS list and row 1 stores
		// "".
		click(again, R.id.selete1);
		click(again, R.id.done);
		assertEquals("SMS: \r\n1. \r\n2.5550002 \r\n3. \r\n4. \r\n5.", nextSms());
		again.timer.cancel();
		again.myprogress.dismiss();
		assertEquals("", stored(Constants.ISNUM1));
		// another host's screen sends its own flags, none
		new DBhelp(app()).insert("Cabin", "5550300");
		new DBhelp(app()).UPDATE(Constants.LANGUAGE, "1", "Cabin");
		app().getSharedPreferences("filename", 0).edit().putString("name", "Cabin").commit();
		StoreNumber other = Robolectric.buildActivity(StoreNumber.class).setup().get();
		click(other, R.id.done);
		assertEquals(SYSTEMActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", new DBhelp(app()).STATUE(Constants.ISMES2, "Cabin"));
	}

	@Test
	public void phoneNumbersOver20RefusedAndOnlyFlaggedListsSent() throws Exception {
		StoreNumber s = openRow(openHost(1), R.id.layout2Linear2, StoreNumber.class);
		// Twenty-one characters is one over the limit: a notice toast, no SMS, and nothing stored,
		// so both keys still read null.
		type(s, R.id.phone3, "123456789012345678901");
		click(s, R.id.selete13);
		click(s, R.id.done);
		assertEquals(s.getString(R.string.notice), ShadowToast.getTextOfLatestToast());
		assertNoSms();
		assertNull(stored(Constants.ISNUM3));
		assertNull(stored(Constants.NUMBER3));
		// the dial flag tapped a second time is off, so only the SMS list goes out
		type(s, R.id.phone3, "5550003");
		click(s, R.id.selete13);
		click(s, R.id.selete23);
		click(s, R.id.done);
		assertEquals("SMS: \r\n1. \r\n2. \r\n3.5550003 \r\n4. \r\n5.", nextSms());
		s.timer.cancel();
		s.myprogress.dismiss();
		assertEquals("", stored(Constants.ISNUM3));
		assertEquals("1", stored(Constants.ISMES3));
		assertEquals("5550003", stored(Constants.NUMBER3));
	}

	@Test
	public void phoneNumberTurnedOffLeavesTheListAndTimersEnd() throws Exception {
		ActivityController<StoreNumber> screen = rowScreen(openHost(1), R.id.layout2Linear2, StoreNumber.class);
		StoreNumber s = screen.get();
		type(s, R.id.phone1, "5550001");
		type(s, R.id.phone2, "5550002");
		click(s, R.id.selete1);
		click(s, R.id.selete12);
		click(s, R.id.done);
		assertEquals("TEL: \r\n1.5550001 \r\n2.5550002 \r\n3. \r\n4. \r\n5.", nextSms());
		s.myprogress.dismiss();
		// The first Done's timer is kept so the test can later check that the second Done
		// cancelled it.
		Timer first = s.timer;
		// row 1 turned off: Done again lists row 2 alone, and the earlier timer ends
		click(s, R.id.selete1);
		click(s, R.id.done);
		assertEquals("TEL: \r\n1. \r\n2.5550002 \r\n3. \r\n4. \r\n5.", nextSms());
		s.myprogress.dismiss();
		assertTrue(cancelled(first));
		screen.pause().stop().destroy(); // the screen left: its timer ends too
		assertTrue(cancelled(s.timer));
	}

	@Test
	public void deleteRowsSendTheirCommandsOnlyAfterOk() throws Exception {
		DeleteActivity d = openRow(openHost(1), R.id.layout2Linear4, DeleteActivity.class);
		int shown = ShadowDialog.getShownDialogs().size();
		// Two fingers on a row open one confirm dialog, not one per finger, and cancelling it
		// sends nothing.
		twoFingerTap(d.findViewById(R.id.delete_Linear1)); // one dialog
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertNoSms();
		// Each delete row sends its code only after OK: row 1 sends "23", row 2 "21" and row 3
		// "22".
		int[] rows = { R.id.delete_Linear1, R.id.delete_Linear2, R.id.delete_Linear3 };
		String[] bodies = { "23", "21", "22" };
		for (int i = 0; i < rows.length; i++) {
			tap(d.findViewById(rows[i]));
			assertNoSms();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertEquals(bodies[i], nextSms());
		}
	}

	@Test
	public void speedDialStoredAndSentOver20Refused() throws Exception {
		OneCard o = openRow(openHost(1), R.id.layout2Linear5, OneCard.class);
		// Same 20-character limit as the phone rows: 21 is refused, while 20 is sent after the
		// COneKeyOpenPhoneSMS_en prefix and stored.
		type(o, R.id.edittext, "123456789012345678901");
		click(o, R.id.done);
		assertEquals(o.getString(R.string.notice), ShadowToast.getTextOfLatestToast());
		assertNoSms();
		assertNull(stored(Constants.ONECARD));
		type(o, R.id.edittext, "12345678901234567890");
		click(o, R.id.done);
		assertEquals(MESSAGE.COneKeyOpenPhoneSMS_en + "12345678901234567890", nextSms());
		assertEquals("12345678901234567890", stored(Constants.ONECARD));
	}

	@Test
	public void timingStoresTheScheduleAndSendsIt() throws Exception {
		TimingActivity t = openRow(openHost(1), R.id.layout2Linear6, TimingActivity.class);
		click(t, R.id.timingText1);
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(7, 30);
		picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		idle();
		View slip = t.findViewById(R.id.slipswitch1); // slid to on
		long now = SystemClock.uptimeMillis();
		// A drag from x 1 to x 5000 carries the switch fully to its on side.
		slip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		slip.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 5000, 1, 0));
		click(t, R.id.timingBtn1); // slot 1 arms, so slot 2 disarms
		click(t, R.id.done);
		// a pair that is switched off sends 0 for both slots
		String schedule = "Timing:\r\n1.07:30 1\r\n2.00:00 2\r\n3.00:00 0 \r\n4.00:00 0\r\n5.00:00 0\r\n6.00:00 0";
		// Each line is the slot number and a dot, then the HH:mm time and that slot's code. The
		// stored Timing values hold 1 to arm and 2 to disarm.
		assertEquals(schedule, nextSms());
		assertEquals("07:30", stored(Constants.Time1));
		assertEquals("1", stored(Constants.switch1));
		assertEquals("0", stored(Constants.switch2));
		assertEquals("1", stored(Constants.Timing1));
		assertEquals("2", stored(Constants.Timing2));
		assertEquals("2", stored(Constants.Timing3));
		// reopened, the stored schedule is shown and sent unchanged
		TimingActivity again = openRow(openHost(1), R.id.layout2Linear6, TimingActivity.class);
		// The reopened screen reads the time back from the database, so sending again gives the
		// same text.
		assertEquals("07:30", text(again, R.id.timingText1));
		click(again, R.id.done);
		assertEquals(schedule, nextSms());
	}
}
