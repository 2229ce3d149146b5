/*
 * Tests when BaseActivity sends the user to PassActivity, using PassChooseActivity as a concrete
 * subclass. The lock decision rests on static flags and saved data that persist across tests, so
 * reset clears the flags before each one. assertLocked checks both the started PassActivity intent
 * with ONOFF 2 and that PassONOFF was saved as 2.
 */
package com.meltazo.ip6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.meltazo.x500en.PassChooseActivity;

import com.meltazo.ip6.screenLock.CGF;
import com.meltazo.ip6.screenLock.PassActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** BaseActivity locks on screen off and on a restart after the user left. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityLockTest {

	@Before
	public void reset() {
		// These static fields outlive a single test and are cleared here.
		BaseActivity.isScreen = false;
		BaseActivity.isInIp116 = false;
		Meltazo.userLeftApp = false;
	}

	private static void assertLocked(BaseActivity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PassActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("ONOFF"));
		assertEquals("2", CGF.getSaveData("PassONOFF"));
	}

	private static void screen(String action) {
		// Screen broadcasts go through the application, and idling the main looper delivers them
		// to registered receivers.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void screenOffLocksOnlyWithAPassword() {
		PassChooseActivity activity = Robolectric.buildActivity(PassChooseActivity.class).setup().get();
		screen(Intent.ACTION_SCREEN_OFF);
		// Without a saved PassNum, screen off starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		CGF.setSaveData("PassNum", "4321");
		// Once a password is saved, a screen-on followed by a screen-off locks.
		screen(Intent.ACTION_SCREEN_ON);
		screen(Intent.ACTION_SCREEN_OFF);
		assertLocked(activity);
	}

	@Test
	public void restartLocksOnlyAfterTheUserLeft() {
		CGF.setSaveData("PassNum", "4321");
		ActivityController<PassChooseActivity> c = Robolectric.buildActivity(PassChooseActivity.class).setup();
		c.pause().stop().restart().resume();
		// A restart without userLeaving does not lock, even with a password saved.
		assertNull(shadowOf(c.get()).getNextStartedActivity());

		// Coming back from the IP116 screen skips one lock.
		BaseActivity.isInIp116 = true;
		// userLeaving marks that the user left, but isInIp116 makes this one restart skip the lock
		// and is cleared by it.
		c.userLeaving().pause().stop().restart().resume();
		assertNull(shadowOf(c.get()).getNextStartedActivity());
		assertFalse(BaseActivity.isInIp116);

		c.userLeaving().pause().stop().restart().resume();
		// With the flag now clear, the same sequence locks.
		assertLocked(c.get());
	}
}
