// Stand-in for the outside feedback SDK: only the call the app makes, and it does nothing.
package com.feedback;

import android.content.Context;

public class UMFeedbackService {

	public static void enableNewReplyNotification(Context context, NotificationType type) {
	}

}
