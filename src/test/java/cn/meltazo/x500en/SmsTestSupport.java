package cn.meltazo.x500en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared steps of the screen tests: a stored host, SYSTEMActivity and the screens its rows open,
 * and the SMS composer intents those screens start.
 */
final class SmsTestSupport {
	static final String HOST = "Bob's home"; // a quote, as names may have
	static final String NUMBER = "5550100";

	private SmsTestSupport() {
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Stores a host as EditAccount does and selects it as ShowEdit's row tap does. */
	static void addHost() {
		new DBhelp(app()).insert(HOST, NUMBER);
		app().getSharedPreferences("filename", Context.MODE_PRIVATE).edit()
				.putString("name", HOST).commit();
	}

	/** SYSTEMActivity on page 0..2, started with the extras ShowEdit gives it. */
	static SYSTEMActivity openHost(int page) {
		Intent intent = new Intent(app(), SYSTEMActivity.class)
				.putExtra("account", HOST).putExtra("num", page);
		SYSTEMActivity sys = Robolectric.buildActivity(SYSTEMActivity.class, intent).setup().get();
		idle();
		return sys;
	}

	/** Taps a row of SYSTEMActivity and starts the screen that the tap asked for. */
	static <T extends Activity> ActivityController<T> rowScreen(SYSTEMActivity sys, int rowId,
			Class<T> screen) {
		tap(sys.findViewById(rowId));
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertEquals(HOST, next.getStringExtra("account"));
		ActivityController<T> controller = Robolectric.buildActivity(screen, next).setup();
		idle();
		return controller;
	}

	static <T extends Activity> T openRow(SYSTEMActivity sys, int rowId, Class<T> screen) {
		return rowScreen(sys, rowId, screen).get();
	}

	/** A finger pressed and lifted on a view, as the touch-listener rows expect. */
	static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
	}

	/** Two fingers pressed, the first lifted, then the second. */
	static void twoFingerTap(View view) {
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
				MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP };
		for (int action : actions) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, action, 1, 1, 0));
		}
		idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The body of the next SMS composer started, which must go to the host. Screens that send from
	 * a Timer post from another thread, so this waits up to 5 s.
	 */
	static String nextSms() throws InterruptedException {
		Intent intent = null;
		long end = System.currentTimeMillis() + 5000;
		while (intent == null && System.currentTimeMillis() < end) {
			idle();
			intent = shadowOf(app()).getNextStartedActivity();
			if (intent == null) {
				Thread.sleep(10);
			}
		}
		assertEquals("no SMS started", Intent.ACTION_SENDTO, intent == null ? null : intent.getAction());
		assertEquals("smsto:" + NUMBER, intent.getDataString());
		return intent.getStringExtra("sms_body");
	}

	static void assertNoSms() {
		idle();
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	/** Whether a screen's send timer was cancelled: a cancelled Timer takes no more tasks. */
	static boolean cancelled(Timer timer) {
		try {
			timer.schedule(new TimerTask() {
				public void run() {
				}
			}, 60000);
			return false;
		} catch (IllegalStateException e) {
			return true;
		}
	}

	/** The host's stored value of a column. */
	static String stored(String column) {
		return new DBhelp(app()).STATUE(column, HOST);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
