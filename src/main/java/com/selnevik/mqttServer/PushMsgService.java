/*
 * Keeps one MQTT client subscribed to "alarm/" plus the cached username and turns each JSON
 * message into an OnAlarmPushMsgEvent on the shared event bus. onStartCommand builds the client
 * once and connects it on its own thread, and onDestroy detaches it and disconnects on another
 * thread. showBuild is static and runs on the screen's side. Its two maps, keyed by device id,
 * hold the open dialog and its OK button, and the OK handler removes both entries.
 */
package com.selnevik.mqttServer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Button;

import com.selnevik.NativeAgent;
import com.selnevik.event.OnAlarmPushMsgEvent;
import com.selnevik.p70.R;
import com.selnevik.utils.EventBusFactory;
import com.selnevik.utils.Log;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Listens on the push broker for the signed-in account's alarms (topic "alarm/" + e-mail) and
 * posts each one as an OnAlarmPushMsgEvent; the screen in front shows it through showBuild.
 */
public class PushMsgService extends Service {

	/** Device id → its open alarm dialog. */
	public static HashMap<String, AlertDialog> DialogHashMap = new HashMap<String, AlertDialog>();
	/** Device id → the OK button of that dialog. */
	public static HashMap<String, Button> ButtonHashMap = new HashMap<String, Button>();

	/**
	 * Null until onStartCommand builds a client, and again after onDestroy; while it is set, later
	 * start commands do nothing.
	 */
	private MqttClient mClient;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// If the constructor throws, mClient stays null, so the next start command tries again.
		if (mClient == null) {
			final String url = getString(R.string.push_broker_url);
			final String topic = "alarm/" + NativeAgent.getInstance().getCache().getUsername();
			try {
				// A client id is generated for each construction, and MemoryPersistence keeps
				// in-flight messages only in memory.
				mClient = new MqttClient(url, MqttClient.generateClientId(), new MemoryPersistence());
			} catch (Exception e) {
				Log.e("PushMsgService", "client: " + e);
				return START_STICKY;
			}
			final MqttClient client = mClient;
			client.setCallback(new MqttCallback() {
				@Override
				public void connectionLost(Throwable cause) {
					Log.e("PushMsgService", "connection lost: " + cause);
				}

				@Override
				public void messageArrived(String t, MqttMessage message) throws Exception {
					// Missing keys give empty strings through optString; a payload that is not
					// JSON throws here and no event is posted.
					JSONObject json = new JSONObject(new String(message.getPayload(), "UTF-8"));
					EventBusFactory.getInstance().post(new OnAlarmPushMsgEvent(json.optString("deviceID"),
							json.optString("name"), json.optString("time")));
				}

				@Override
				public void deliveryComplete(IMqttDeliveryToken token) {
				}
			});
			// connect and subscribe block on the network, so they run off the thread that
			// delivered the start command; a failure is only logged.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						MqttConnectOptions options = new MqttConnectOptions();
						options.setCleanSession(true);
						client.connect(options);
						// QoS 1 means the broker delivers each alarm at least once, so the same
						// alarm may arrive twice.
						client.subscribe(topic, 1);
					} catch (Exception e) {
						Log.e("PushMsgService", "connect: " + e);
					}
				}
			}).start();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		final MqttClient client = mClient;
		// Cleared before the disconnect so that a new start command builds a fresh client instead
		// of finding the closing one.
		mClient = null;
		if (client != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						if (client.isConnected()) {
							client.disconnect();
						}
						client.close();
					} catch (Exception e) {
						Log.e("PushMsgService", "disconnect: " + e);
					}
				}
			}).start();
		}
	}

	/**
	 * Shows one alarm dialog per device on the activity: title the device, text the time and the
	 * message. While that device's dialog is open, a new alarm only replaces its text.
	 */
	public static void showBuild(final String deviceId, String time, String message, Activity activity) {
		String text = time + "\n" + message;
		AlertDialog dialog = DialogHashMap.get(deviceId);
		// A second alarm for a device whose dialog is still showing only rewrites the message, so
		// at most one dialog per device is up.
		if (dialog != null && dialog.isShowing()) {
			dialog.setMessage(text);
			return;
		}
		dialog = new AlertDialog.Builder(activity)
				.setTitle(deviceId)
				.setMessage(text)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						d.dismiss();
						DialogHashMap.remove(deviceId);
						ButtonHashMap.remove(deviceId);
					}
				}).create();
		// The button is read after show because AlertDialog creates its buttons when first shown;
		// before that getButton gives null.
		dialog.show();
		DialogHashMap.put(deviceId, dialog);
		ButtonHashMap.put(deviceId, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
	}
}
