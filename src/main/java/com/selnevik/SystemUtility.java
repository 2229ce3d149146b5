package com.selnevik;

import com.loopj.android.http.MySSLSocketFactory;
import com.meltazo.ip6.Meltazo;
import com.selnevik.p70.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 * P70 device ids, time zone text, the password rule and the account server's URLs and status texts.
 */
public class SystemUtility {

	/** P70 device ids begin with "P70", in any case. */
	public static boolean isP70Device(String deviceId) {
		return deviceId != null && deviceId.regionMatches(true, 0, "P70", 0, 3);
	}

	/** "+08:00" and "GMT+08:00" both give "GMT+08:00". */
	public static String timeZoneStr(String timeZone) {
		if (timeZone.startsWith("GMT")) {
			return timeZone;
		}
		return "GMT" + timeZone;
	}

	/** 6 to 20 letters and digits. */
	public static boolean getIsSpecialPass(String pwd) {
		return pwd != null && pwd.matches("[A-Za-z0-9]{6,20}");
	}

	private static String getServerUrl() {
		return Meltazo.getInstance().getString(R.string.selnevik_account_server);
	}

	/** The change-password URL on the account server. */
	public static String getChangePasswordUrl() {
		return getServerUrl() + "/changePassword";
	}

	/** The sign-in URL on the account server. */
	public static String getLoginUrl() {
		return getServerUrl() + "/login";
	}

	public static SSLSocketFactory getMySSLSocketFactory() {
		return MySSLSocketFactory.getFixedSocketFactory();
	}

	/** The object as a UTF-8 application/json request body for the account server. */
	public static ByteArrayEntity getJsonEntity(JSONObject obj) {
		ByteArrayEntity body = null;
		try {
			body = new ByteArrayEntity(obj.toString().getBytes("UTF-8"));
			body.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return body;
	}

	/** The text for a status the account server answered. */
	public static String getFailType(String status) {
		int resId;
		if ("460".equals(status)) {
			resId = R.string.selnevik_fail_460;
		} else if ("461".equals(status)) {
			resId = R.string.selnevik_fail_461;
		} else if ("464".equals(status)) {
			resId = R.string.selnevik_fail_464;
		} else {
			resId = R.string.selnevik_fail_other;
		}
		return Meltazo.getInstance().getString(resId);
	}
}
