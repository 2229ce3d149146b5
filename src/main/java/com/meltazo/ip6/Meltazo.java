package com.meltazo.ip6;

import java.util.LinkedList;
import java.util.List;

import android.app.Activity;
import android.app.Application;

/**
 * The application. It keeps the open activities in the order they were opened.
 */
public class Meltazo extends Application {

	private static Meltazo instance;
	/** Set by BaseActivity when the user leaves the app, cleared on resume. */
	public static boolean userLeftApp;
	private List<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static Meltazo getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/** The newest open activity, or null when none is open. */
	public Activity getTopActivity() {
		if (activityList.isEmpty()) {
			return null;
		}
		return activityList.get(activityList.size() - 1);
	}

	/** Finishes every open activity. */
	public void finishAll() {
		for (Activity activity : new LinkedList<Activity>(activityList)) {
			activity.finish();
		}
	}
}
