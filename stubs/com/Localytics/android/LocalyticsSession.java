/*
 * Stand-in for the Localytics analytics SDK, which no package registry serves: each call is
 * written to android.util.Log under the tag "LocalyticsSession" and nothing is sent anywhere.
 */
package com.Localytics.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class LocalyticsSession {
	private static final String TAG = "LocalyticsSession";

	public LocalyticsSession(Context context, String appKey) {
		Log.i(TAG, "new session " + appKey);
	}

	public void open() {
		Log.i(TAG, "open");
	}

	public void upload() {
		Log.i(TAG, "upload");
	}

	public void close() {
		Log.i(TAG, "close");
	}

	public void tagEvent(String event) {
		Log.i(TAG, "tagEvent " + event);
	}

	public void tagEvent(String event, Map<String, String> attributes) {
		Log.i(TAG, "tagEvent " + event + " " + attributes);
	}
}
