package com.google.analytics.tracking.android;

import android.app.Activity;

/**
 * Stand-in for the analytics service's tracker: it records and sends nothing.
 */
public class EasyTracker {

	private static final EasyTracker INSTANCE = new EasyTracker();

	public static EasyTracker getInstance() {
		return INSTANCE;
	}

	/**
	 * Empty in this stub, unlike the real tracker, which records a screen view for the activity.
	 */
	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
