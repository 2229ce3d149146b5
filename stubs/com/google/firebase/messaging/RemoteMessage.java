/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: a data push made from its key/value map.
 * Just the members the app calls.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

	private final Map<String, String> data;

	public RemoteMessage(Map<String, String> data) {
		this.data = data;
	}

	public Map<String, String> getData() {
		return data;
	}
}
