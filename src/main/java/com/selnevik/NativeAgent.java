package com.selnevik;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meltazo.ip6.Meltazo;

/**
 * The P70 account side of the app: holds the account cache kept in the app's SharedPreferences.
 */
public class NativeAgent {

	/** Any non-null value keeps MyFirebaseMessagingService from showing pushes. */
	public static String isSendGCMNotification;

	private static NativeAgent instance;
	private final Cache cache = new Cache();

	public static NativeAgent getInstance() {
		if (instance == null) {
			instance = new NativeAgent();
		}
		return instance;
	}

	public Cache getCache() {
		return cache;
	}

	/**
	 * The signed-in account (e-mail and password) and the alarm tone chosen per device.
	 */
	public static class Cache {

		private SharedPreferences prefs() {
			return PreferenceManager.getDefaultSharedPreferences(Meltazo.getInstance());
		}

		public String getUsername() {
			return prefs().getString("username", "");
		}

		public void setUsername(String username) {
			prefs().edit().putString("username", username).commit();
		}

		public String getPassword() {
			return prefs().getString("password", "");
		}

		public void setPassword(String password) {
			prefs().edit().putString("password", password).commit();
		}

		/** The tone name stored for the device under "pusMsgAW1Ringtone_" + deviceID, "" when none. */
		public String getPusMsgAW1Ringtone(String deviceID) {
			return prefs().getString("pusMsgAW1Ringtone_" + deviceID, "");
		}
	}
}
