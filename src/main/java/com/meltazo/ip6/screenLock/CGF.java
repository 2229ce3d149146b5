package com.meltazo.ip6.screenLock;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltazo.ip6.Meltazo;

/**
 * Lock settings kept in the app's SharedPreferences.
 */
public class CGF {

	private static final String NAME = "screenLock";

	private static SharedPreferences getPreferences() {
		return Meltazo.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** The stored string, or "" when none is stored. */
	public static String getSaveData(String key) {
		return getPreferences().getString(key, "");
	}

	public static void setSaveData(String key, String value) {
		getPreferences().edit().putString(key, value).commit();
	}
}
