/*
 * Shows the app's first screen outside the suite. It starts MainActivity, waits in real time past
 * the splash, builds ShowEdit from the intent the splash started, prints every visible text and
 * draws the decor view into a PNG. Native graphics mode is set so that drawing produces real
 * pixels.
 */
package cn.meltazo.x500en;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): launches MainActivity under Robolectric, waits out the splash, prints the
 * texts of the screen in front (ShowEdit) and writes target/start.png of it. Not run by the suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The wait is real time, before the main looper is idled, after which the splash is
		// expected to have started its next screen.
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric only records a started activity, so the recorded intent is built into a real
		// ShowEdit here.
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity front = Robolectric.buildActivity(ShowEdit.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View root = front.getWindow().getDecorView();
		System.out.println("Screen in front: " + front.getClass().getName());
		print(root);
		// The bitmap takes the decor view's laid-out size, so the view must have a non-zero width
		// and height, or createBitmap throws.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// mkdirs creates target when it is missing, and try-with-resources closes the stream even
		// if compress fails.
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote target/start.png");
	}

	private static void print(View view) {
		// A hidden or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Views with empty text are left out. Group children are walked depth first in child
		// order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
