package com.selnevik.event;

/**
 * An alarm pushed for a device: its id, the alarm's text and its time.
 */
public class OnAlarmPushMsgEvent {

	private String deviceId;
	private String name;
	private String time;

	public OnAlarmPushMsgEvent(String deviceId, String name, String time) {
		this.deviceId = deviceId;
		this.name = name;
		this.time = time;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}
}
