/*
 * Wraps MobclickAgent analytics and feedback calls behind the static enabled switch. init
 * configures reporting and feedback reply notifications. The event, resume, pause and flush calls
 * do nothing while enabled is false.
 */
package com.tortator.util;

import android.content.Context;

import com.feedback.NotificationType;
import com.feedback.UMFeedbackService;
import com.mobclick.android.MobclickAgent;

public class Analytics {
public static boolean enabled = true;
	
	public static void reset() {
	}
	
	public static void init(Context context)
	{
		// init is not checked against enabled, so configuration happens even when reporting is
		// off.
		com.mobclick.android.l.k(context);
		com.mobclick.android.l.kk(context);
		
		MobclickAgent.setDefaultReportPolicy(context, 0);
		MobclickAgent.openActivityDurationTrack(false);
		UMFeedbackService.enableNewReplyNotification(context, NotificationType.AlertDialog);
	}
	
	public static void onEvent(Context context, String eventId, int totalSeconds)
	{
		if (enabled) {
			// Durations of zero or less are dropped rather than reported.
			if (totalSeconds > 0)
				MobclickAgent.onEvent(context, eventId, totalSeconds);
		}
	}
	
	public static void onEvent(Context context, String eventId, String extra)
	{
		if (enabled)
			MobclickAgent.onEvent(context, eventId, extra);
	}
	
	public static void onResume(Context context) {
		if (enabled)
			MobclickAgent.onResume(context);
	}
	
	public static void onPause(Context context) {
		if (enabled)
			MobclickAgent.onPause(context);
	}
	
	public static void flush(Context context) {
		if (enabled)
			MobclickAgent.flush(context);
	}
}
