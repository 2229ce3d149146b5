package com.selnevik.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.meltazo.ip6.Meltazo;

/**
 * Dialogs shown on the activity in front (Meltazo's newest open activity).
 */
public class SelnevikDialog {

	public static final Uploading showUploading = new Uploading();

	/** A spinner that closes itself after the given time unless close() comes first. */
	public static class Uploading {

		private ProgressDialog dialog;
		private Handler handler;
		private final Runnable closer = new Runnable() {
			@Override
			public void run() {
				close();
			}
		};

		public void show(long ms) {
			close();
			handler = new Handler(Looper.getMainLooper());
			dialog = new ProgressDialog(Meltazo.getInstance().getTopActivity());
			dialog.setCancelable(false);
			dialog.show();
			handler.postDelayed(closer, ms);
		}

		public void close() {
			if (handler != null) {
				handler.removeCallbacks(closer);
			}
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}

	public static void showMessageDialog(String text) {
		new AlertDialog.Builder(Meltazo.getInstance().getTopActivity())
				.setMessage(text)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
