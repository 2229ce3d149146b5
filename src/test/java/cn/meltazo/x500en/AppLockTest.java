/*
 * Drives the app lock under Robolectric: turning the four-digit password on and off, ShowEdit
 * asking for it at launch, and the IP116 choice. The password and the lock state are read back
 * through CGF.getSaveData. PassONOFF is "1" for on, "0" for off and "2" while a launch waits for
 * the password.
 */
package cn.meltazo.x500en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.meltazo.ip6.BaseActivity;
import com.meltazo.ip6.screenLock.CGF;
import com.meltazo.ip6.screenLock.PassActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Lock on and off, the lock at launch, and the IP116 choice. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

	/**
	 * These static flags outlive a single test, so each test starts with both false and with the
	 * notification permission granted.
	 */
	@Before
	public void reset() {
		BaseActivity.isScreen = false;
		BaseActivity.isInIp116 = false;
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
	}

	/**
	 * Checks that the last activity started from the given screen is PassActivity with the
	 * expected ONOFF extra, then builds it from that same intent.
	 */
	static PassActivity openPass(Activity from, String onoff) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(PassActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(onoff, next.getStringExtra("ONOFF"));
		return Robolectric.buildActivity(PassActivity.class, next).setup().get();
	}

	/**
	 * Idling the main looper runs what the OK click posted, so the toast and the finishing state
	 * are settled before the caller asserts.
	 */
	static void type(PassActivity pass, String text) {
		((EditText) pass.findViewById(R.id.pass_edit)).setText(text);
		pass.findViewById(R.id.pass_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void lockOnNeedsTwoEqualEntriesAndOffNeedsThePassword() {
		ActivityController<PassChooseActivity> c = Robolectric.buildActivity(PassChooseActivity.class).setup();
		PassChooseActivity choose = c.get();
		choose.findViewById(R.id.chooseLinearOn).performClick();
		choose.findViewById(R.id.done).performClick();
		// Turning on needs the same four digits twice: "12" is too short, "1234" then "5678"
		// differ and save nothing, and "4321" twice saves and closes.
		PassActivity on = openPass(choose, "1");
		type(on, "12");
		assertEquals(str(R.string.pass_four_digits), ShadowToast.getTextOfLatestToast());
		type(on, "1234");
		type(on, "5678");
		assertEquals(str(R.string.pass_differ), ShadowToast.getTextOfLatestToast());
		assertEquals("", CGF.getSaveData("PassNum"));
		type(on, "4321");
		type(on, "4321");
		assertTrue(on.isFinishing());
		assertEquals("4321", CGF.getSaveData("PassNum"));
		assertEquals("1", CGF.getSaveData("PassONOFF"));

		c.pause().resume();
		assertEquals(View.VISIBLE, choose.findViewById(R.id.chooseImageOn).getVisibility());
		choose.findViewById(R.id.chooseLinearOff).performClick();
		choose.findViewById(R.id.done).performClick();
		PassActivity off = openPass(choose, "0");
		// Turning off asks for the stored password: a wrong one keeps the screen and the password,
		// and the right one clears PassNum and stores "0".
		type(off, "1234");
		assertEquals(str(R.string.pass_wrong), ShadowToast.getTextOfLatestToast());
		assertFalse(off.isFinishing());
		assertEquals("4321", CGF.getSaveData("PassNum"));
		type(off, "4321");
		assertTrue(off.isFinishing());
		assertEquals("", CGF.getSaveData("PassNum"));
		assertEquals("0", CGF.getSaveData("PassONOFF"));
	}

	@Test
	public void launchAsksThePasswordAndBackLeavesTheApp() {
		CGF.setSaveData("PassNum", "4321");
		CGF.setSaveData("PassONOFF", "1");
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), ShowEdit.class).putExtra("kai", "t");
		ShowEdit show = Robolectric.buildActivity(ShowEdit.class, launch).setup().get();
		// Launching with kai "t" while the lock is on marks it pending as "2" before the password
		// screen opens.
		assertEquals("2", CGF.getSaveData("PassONOFF"));
		PassActivity lock = openPass(show, "2");
		type(lock, "1111");
		assertEquals(str(R.string.pass_wrong), ShadowToast.getTextOfLatestToast());
		assertFalse(lock.isFinishing());
		// A full back press closes the lock and the ShowEdit behind it, and "2" stays stored, so
		// the next launch asks again.
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(lock.isFinishing());
		assertTrue(show.isFinishing());
		assertEquals("2", CGF.getSaveData("PassONOFF"));

		// Started again, the pending lock is asked again; the right password opens the app.
		show = Robolectric.buildActivity(ShowEdit.class, launch).setup().get();
		lock = openPass(show, "2");
		type(lock, "4321");
		assertTrue(lock.isFinishing());
		assertFalse(show.isFinishing());
		assertEquals("1", CGF.getSaveData("PassONOFF"));
	}

	@Test
	public void ip116ChoiceOpensItsMainScreen() {
		IP116TypeActivity type = Robolectric.buildActivity(IP116TypeActivity.class).setup().get();
		type.findViewById(R.id.ip116_rlt).performClick();
		Intent next = shadowOf(type).getNextStartedActivity();
		// Choosing IP116 starts that MainActivity, closes the choice screen and sets the static
		// flag that reset clears.
		assertEquals(com.meltazo.ip6.activity.MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(type.isFinishing());
		assertTrue(BaseActivity.isInIp116);
	}
}
