package com.tortator.model;

import com.tortator.file.AppStorage;

/**
 * Static hooks that save AppStorage settings on pause and load them on resume; both do nothing
 * when getInstance() returns null.
 */
public class SessionTimer {
	
	public static long lastTime = 0l;
	public static boolean enabled = true;

	public static void pauseSession( ) {
		if (AppStorage.getInstance() != null) {
			AppStorage.getInstance().saveSettings();
		}
	}
	
	public static void resumeSession() {
		if (AppStorage.getInstance() != null) {
			AppStorage.getInstance().loadSettings();
		}
	}
}
