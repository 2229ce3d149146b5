/*
 * Checks WheelView's touch scrolling and setCurrentItem on a wheel of items 0 to 300, laid out 500
 * px high with five visible items, so each item is 100 px. Every wheel built by wheel reports its
 * change events and its scroll start and finish into the shared heard list. Each test compares the
 * exact order of those events. Touch events get times 20 ms apart from one running clock.
 */
package cn.meltazo.x500en.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wheel that Delay, AloneDelay and VolAndTime rest on. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	/**
	 * Events in the order the wheel reports them: "old>new" for a change, "started" and "finished"
	 * for scrolling.
	 */
	private final List<String> heard = new ArrayList<String>();
	/**
	 * The running event time is shared by all touches of a test, so it only moves forward.
	 */
	private long t = SystemClock.uptimeMillis();

	private void touch(WheelView wheel, int action, float y) {
		// Each event comes 20 ms after the previous one, at x 50, inside the 200 px width.
		t += 20;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50, y, 0));
	}

	private WheelView wheel() {
		WheelView wheel = new WheelView(RuntimeEnvironment.getApplication(), null);
		wheel.setAdapter(new NumericWheelAdapter(0, 300));
		wheel.setLabel("  Seconds");
		wheel.setVisibleItems(5);
		wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
		wheel.layout(0, 0, 200, 500); // items 100 px high
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wv, int oldValue, int newValue) {
				heard.add(oldValue + ">" + newValue);
			}
		});
		wheel.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wv) {
				heard.add("started");
			}

			public void onScrollingFinished(WheelView wv) {
				heard.add("finished");
			}
		});
		return wheel;
	}

	@Test
	public void dragMovesOneItemPerItemHeight() {
		WheelView wheel = wheel();
		touch(wheel, MotionEvent.ACTION_DOWN, 400);
		// The first change event comes once the drag passes one item height.
		touch(wheel, MotionEvent.ACTION_MOVE, 250); // 150 up: one item, half way to the next
		touch(wheel, MotionEvent.ACTION_MOVE, 180); // 220 up
		touch(wheel, MotionEvent.ACTION_UP, 180); // settles on the nearer item
		assertEquals(2, wheel.getCurrentItem());
		// Each item crossed gives one change event, and all of them fall between the start and the
		// finish of scrolling.
		assertEquals("[started, 0>1, 1>2, finished]", heard.toString());

		heard.clear();
		touch(wheel, MotionEvent.ACTION_DOWN, 100);
		touch(wheel, MotionEvent.ACTION_MOVE, 260); // 160 down: one item back, then past half
		touch(wheel, MotionEvent.ACTION_UP, 260);
		assertEquals(0, wheel.getCurrentItem());
		assertEquals("[started, 2>1, 1>0, finished]", heard.toString());

		heard.clear();
		touch(wheel, MotionEvent.ACTION_DOWN, 100);
		// A 350 px downward drag from item 0 has nowhere to go, so only the start and finish are
		// heard.
		touch(wheel, MotionEvent.ACTION_MOVE, 450); // the first item is the end
		touch(wheel, MotionEvent.ACTION_UP, 450);
		assertEquals(0, wheel.getCurrentItem());
		assertEquals("[started, finished]", heard.toString());
	}

	@Test
	public void setCurrentItemTellsChangesOnly() {
		WheelView wheel = wheel();
		wheel.setCurrentItem(120);
		wheel.setCurrentItem(120);
		// Setting 120 a second time reports nothing, and 301, past the last item 300, is ignored.
		wheel.setCurrentItem(301);
		assertEquals(120, wheel.getCurrentItem());
		assertEquals("[0>120]", heard.toString());
		wheel.setCurrentItem(300);
		touch(wheel, MotionEvent.ACTION_DOWN, 400);
		// Dragging 300 px upward from item 300 cannot pass the end, so no change event is added.
		touch(wheel, MotionEvent.ACTION_MOVE, 100); // the last item is the end
		touch(wheel, MotionEvent.ACTION_UP, 100);
		assertEquals(300, wheel.getCurrentItem());
		assertEquals("[0>120, 120>300, started, finished]", heard.toString());
	}
}
