/*
 * Runs the FCM service under Robolectric with hand-built data pushes and reads what reaches the
 * NotificationManager shadow. The first three pushes must post nothing: one is sent before the
 * cached account is set, one comes from a non-P70 device id, and one lacks a timeStamp. A complete
 * push must then post one notification, and the test checks its title, time text, sound and tap
 * intent. Two more pushes drop the tone or the time zone to check the fallbacks. The credentials
 * live on the process-wide NativeAgent cache, so the order of the steps matters.
 */
package com.selnevik.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;
import com.selnevik.NativeAgent;
import com.selnevik.p70.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** A data push becomes one alarm notification, only when signed in and from a P70 device. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

	/**
	 * Builds a full P70-style data map; passing null for timeStamp leaves that key out, which the
	 * third rejected push relies on.
	 */
	static Map<String, String> push(String deviceID, String timeStamp) {
		Map<String, String> data = new HashMap<String, String>();
		data.put("deviceID", deviceID);
		data.put("deviceAlias", "Hall");
		data.put("itemEvent", "A0");
		data.put("tone", "Flow");
		data.put("timeZone", "+08:00");
		data.put("dst", "1");
		if (timeStamp != null) data.put("timeStamp", timeStamp);
		return data;
	}

	@Test
	public void p70PushWhileSignedInNotifiesWithZoneTimeAndTone() {
		MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
		NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

		// Sent before any username or password is cached, so it must be ignored.
		service.onMessageReceived(new RemoteMessage(push("P70-0001", "0")));
		NativeAgent.getInstance().getCache().setUsername("owner@example.com");
		NativeAgent.getInstance().getCache().setPassword("secret1");
		service.onMessageReceived(new RemoteMessage(push("X500-123", "0")));
		service.onMessageReceived(new RemoteMessage(push("P70-0001", null)));
		assertEquals(0, shadowOf(nm).getAllNotifications().size());

		// 0 s + one hour of DST, shown in GMT+08:00: 09:00:00.
		service.onMessageReceived(new RemoteMessage(push("P70-0001", "0")));
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Activity detected by [Hall] at", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("09:00:00  GMT+08:00 DST", n.extras.getString(Notification.EXTRA_TEXT));
		// The push names the tone "Flow", which is expected to select the raw resource R.raw.flow,
		// addressed by package name and resource id.
		assertEquals("android.resource://" + service.getPackageName() + "/" + R.raw.flow, n.sound.toString());
		// The saved intent is the one wrapped by the PendingIntent, so the target screen and
		// extras can be read without firing it.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals("com.selnevik.activity.LoginActivity", tap.getComponent().getClassName());
		assertEquals("P70-0001", tap.getStringExtra("notificationDeviceID"));
		assertTrue(shadowOf(n.contentIntent).isActivityIntent());

		// Without a tone in the push, the tone name stored for the device is played.
		PreferenceManager.getDefaultSharedPreferences(service).edit().putString("pusMsgAW1Ringtone_P70-0001", "Woof").commit();
		// With the tone key removed, the value stored under "pusMsgAW1Ringtone_" plus the device
		// id ("Woof" above) must select R.raw.woof.
		Map<String, String> untoned = push("P70-0001", "0");
		untoned.remove("tone");
		service.onMessageReceived(new RemoteMessage(untoned));
		n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("android.resource://" + service.getPackageName() + "/" + R.raw.woof, n.sound.toString());

		// Without a time zone in the push, the time is shown in the device's own zone.
		Map<String, String> unzoned = push("P70-0001", "0");
		unzoned.remove("timeZone");
		service.onMessageReceived(new RemoteMessage(unzoned));
		n = shadowOf(nm).getAllNotifications().get(0);
		// The expected text is 3,600,000 ms (epoch 0 plus one DST hour) formatted in the JVM's
		// default zone, followed by two spaces and DST with no zone label; in a UTC JVM this gives
		// "01:00:00   DST".
		assertEquals(new SimpleDateFormat("HH:mm:ss ").format(new Date(3600 * 1000L)) + "  DST", n.extras.getString(Notification.EXTRA_TEXT));
	}
}
