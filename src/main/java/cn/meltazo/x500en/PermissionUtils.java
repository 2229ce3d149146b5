package cn.meltazo.x500en;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Asks for the runtime permissions the alarm notifications need.
 */
public class PermissionUtils {

	/**
	 * From Android 13 (SDK 33) on, notifications are shown only after the user grants
	 * POST_NOTIFICATIONS.
	 */
	public static void onRequestPermissions(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
				&& activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
			activity.requestPermissions(new String[] { Manifest.permission.POST_NOTIFICATIONS }, 1);
		}
	}
}
