package cn.meltazo.x500en.unti;

import android.app.Activity;
import android.content.Intent;

import cn.meltazo.x500en.SYSTEMActivity;

/**
 * Display size kept by the splash screen, sizes scaled from the 720 x 1280 design, and the way
 * back from a settings screen to its page of SYSTEMActivity.
 */
public class GC {
	public static int displayWidth;
	public static int displayHeight;

	/** A width given for a 720 px wide design, scaled to the display width. */
	public static int getWidth(int width) {
		return (int) (width * displayWidth / 720f + 0.5f);
	}

	/** A height given for a 1280 px high design, scaled to the display height. */
	public static int getHeight(int height) {
		return (int) (height * displayHeight / 1280f + 0.5f);
	}

	/**
	 * Opens SYSTEMActivity on page num (0..2) and finishes the activity. Posted to the UI thread,
	 * because some screens call this from a background thread.
	 */
	public static void getBackActivity(final int num, final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Intent intent = new Intent(activity, SYSTEMActivity.class);
				intent.putExtra("num", num);
				activity.startActivity(intent);
				activity.finish();
			}
		});
	}
}
