package com.selnevik.mqttServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.os.Looper;
import android.widget.TextView;

import com.selnevik.NativeAgent;
import com.selnevik.event.OnAlarmPushMsgEvent;
import com.selnevik.utils.EventBusFactory;

import cn.meltazo.x500en.IP116TypeActivity;
import cn.meltazo.x500en.Language;
import cn.meltazo.x500en.SYSTEMActivity;
import de.greenrobot.event.EventBus;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/** An MQTT alarm for the signed-in account pops up on the screen in front. */
@RunWith(RobolectricTestRunner.class)
public class PushMsgServiceTest {

	/**
	 * Serves as both the cached username and the topic suffix, so the subscription assertion
	 * depends on the two matching.
	 */
	static final String EMAIL = "owner@example.com";

	final Server broker = new Server();
	/**
	 * Filled on broker threads by onSubscribe and polled by the test thread with a timeout; the
	 * blocking queue hands the values across threads.
	 */
	final LinkedBlockingQueue<String> subscribed = new LinkedBlockingQueue<String>();
	/**
	 * Starts with no permits; each Listener release lets exactly one alarm call go on.
	 */
	final Semaphore posted = new Semaphore(0);
	MqttClient publisher;
	ServiceController<PushMsgService> service;

	/** Hears each posted alarm on the posting thread, after the screens' main-thread deliveries are queued. */
	public class Listener {
		public void onEvent(OnAlarmPushMsgEvent event) {
			posted.release();
		}
	}

	@After
	public void stop() throws Exception {
		// Null checks are needed because the dialog-placement test never builds a service or a
		// publisher.
		if (service != null) service.destroy();
		if (publisher != null) {
			publisher.disconnect();
			publisher.close();
		}
		broker.stopServer();
	}

	/**
	 * Builds the JSON by plain concatenation, so the values must not contain quotes or
	 * backslashes. It publishes at QoS 1 without retain.
	 */
	void alarm(String deviceId, String name, String time) throws Exception {
		String json = "{\"deviceID\":\"" + deviceId + "\",\"name\":\"" + name + "\",\"time\":\"" + time + "\"}";
		publisher.publish("alarm/" + EMAIL, json.getBytes("UTF-8"), 1, false);
		// Fails the test if no alarm event reaches the bus within 10 seconds.
		assertTrue(posted.tryAcquire(10, TimeUnit.SECONDS));
		// Runs the main-thread deliveries the screens have queued, so dialogs exist before the
		// assertions run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Screens that other tests left open stay on the process-wide bus: drop them. */
	@SuppressWarnings("unchecked")
	static EventBus dropScreens() throws Exception {
		EventBus bus = EventBusFactory.getInstance();
		// typesBySubscriber is a private EventBus field read by reflection. Its keys are copied
		// into a list first because unregister changes the map during the loop.
		Field f = EventBus.class.getDeclaredField("typesBySubscriber");
		f.setAccessible(true);
		for (Object s : new ArrayList<Object>(((Map<Object, ?>) f.get(bus)).keySet())) bus.unregister(s);
		return bus;
	}

	@Test
	public void alarmShowsOnTheSettingsScreenInFrontNotOnTheHostScreenUnderIt() throws Exception {
		EventBus bus = dropScreens();
		ActivityController<SYSTEMActivity> host = Robolectric.buildActivity(SYSTEMActivity.class).setup();
		Language language = Robolectric.buildActivity(Language.class).setup().get();
		// Pausing and stopping the host leaves Language as the only resumed screen.
		host.pause().stop();
		bus.post(new OnAlarmPushMsgEvent("P70-0001", "Motion", "10:00:01"));
		shadowOf(Looper.getMainLooper()).idle();
		// A dialog's context wraps the activity in a theme wrapper, so getBaseContext yields the
		// owning screen.
		assertSame(language, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
	}

	@Test
	public void alarmForSignedInAccountShowsOneDialogPerP70Device() throws Exception {
		Properties p = new Properties();
		p.setProperty("host", "127.0.0.1");
		p.setProperty("port", "1883");
		p.setProperty("persistence_enabled", "false");
		// Anonymous access lets the Paho publisher connect without credentials.
		p.setProperty("allow_anonymous", "true");
		p.setProperty("telemetry_enabled", "false");
		broker.startServer(new MemoryConfig(p), Collections.singletonList(new AbstractInterceptHandler() {
			@Override
			public String getID() {
				return "test";
			}

			@Override
			public void onSubscribe(InterceptSubscribeMessage msg) {
				subscribed.add(msg.getTopicFilter());
			}

			@Override
			public void onSessionLoopError(Throwable error) {
			}
		}));

		EventBus bus = dropScreens();

		NativeAgent.getInstance().getCache().setUsername(EMAIL);
		NativeAgent.getInstance().getCache().setPassword("secret1");
		IP116TypeActivity screen = Robolectric.buildActivity(IP116TypeActivity.class).setup().get();
		bus.register(new Listener());

		service = Robolectric.buildService(PushMsgService.class).create().startCommand(0, 0);
		// poll returns null on timeout, so a missing subscription fails this equality check
		// instead of hanging.
		assertEquals("alarm/" + EMAIL, subscribed.poll(10, TimeUnit.SECONDS));
		publisher = new MqttClient("tcp://127.0.0.1:1883", "test-publisher", new MemoryPersistence());
		publisher.connect();

		// An alarm from a non-P70 device must raise no dialog at all.
		alarm("X500-123", "Motion", "10:00:00");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		alarm("P70-0001", "Motion", "10:00:01");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals("P70-0001", shadowOf(dialog).getTitle().toString());
		assertEquals("10:00:01\nMotion", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// The dialog belongs to the screen opened in this test, not to one left over from other
		// tests.
		assertSame(screen, ((ContextWrapper) dialog.getContext()).getBaseContext());

		// A second alarm for the same device must reuse the existing dialog and only replace its
		// message, keeping one shown dialog.
		alarm("P70-0001", "Door open", "10:00:02");
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals("10:00:02\nDoor open", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

		// PushMsgService keeps static maps of dialogs and buttons keyed by device id. Clicking the
		// stored button must dismiss the dialog and empty both maps.
		PushMsgService.ButtonHashMap.get("P70-0001").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!dialog.isShowing() && PushMsgService.DialogHashMap.isEmpty() && PushMsgService.ButtonHashMap.isEmpty());
	}
}
