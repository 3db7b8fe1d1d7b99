package com.tortator.ui.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class ChannelConfig {

	/**
	 * A debuggable build counts as the debug channel.
	 */
	public static boolean isDebugChannel(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

}
