/*
 * Sends error lines to android.util.Log under the caller's tag; getLog returns one shared
 * instance.
 */
package com.selnevik.utils;

/**
 * Logging over android.util.Log.
 */
public class Log {

	private static final Log LOG = new Log();

	public static Log getLog() {
		return LOG;
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
