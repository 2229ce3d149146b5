/*
 * Shows a short toast from a string resource id or plain text, with Meltazo.getInstance() as the
 * context.
 */
package com.selnevik.utils;

import android.widget.Toast;

import com.meltazo.ip6.Meltazo;

public class ToastUtil {

	public static void showToast(int resId) {
		Toast.makeText(Meltazo.getInstance(), resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(String text) {
		Toast.makeText(Meltazo.getInstance(), text, Toast.LENGTH_SHORT).show();
	}
}
