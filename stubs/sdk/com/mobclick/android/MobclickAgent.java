// Stand-in for the outside analytics SDK: only the calls the app makes, and none of them does anything.
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {

	public static void setDefaultReportPolicy(Context context, int policy) {
	}

	public static void openActivityDurationTrack(boolean track) {
	}

	public static void onEvent(Context context, String eventId, int count) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void flush(Context context) {
	}

}
