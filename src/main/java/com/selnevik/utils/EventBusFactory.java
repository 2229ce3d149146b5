package com.selnevik.utils;

import de.greenrobot.event.EventBus;

/**
 * The app's one event bus; screens register here for alarm events.
 */
public class EventBusFactory {

	public static EventBus getInstance() {
		return EventBus.getDefault();
	}
}
