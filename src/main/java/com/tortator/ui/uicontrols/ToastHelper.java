/*
 * Keeps at most one toast on screen: each show cancels the toast held in currentToast before
 * making a new one through ToastFactory. The new toast's text is centered, and gravity is applied
 * only when it is non-zero. All show methods pass through showTextWithGravity, and the resource
 * and plain-text ones pass duration 0, which is Toast.LENGTH_SHORT, and gravity 0.
 */
package com.tortator.ui.uicontrols;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastHelper
{
	public static void cancelCurrent() {
		if (currentToast!=null) {
			currentToast.cancel();
			// Clearing the field stops a later cancel from acting on the same toast again.
			currentToast = null;
		}
	}
	
	public static void showResId( Activity act, int resId) {
		String text = act.getString(resId);
		showTextWithGravity(act, text, 0, 0);
	}

	public static void showResIdWithDuration( Activity act, int resId, int duration) {
		showTextWithGravity( act, act.getString( resId), duration, 0);
	}

	public static void showText( Activity act, String text) {
		showTextWithGravity( act, text, 0, 0);
	}

	public static void showTextWithGravity( final Activity act, final String text, final int duration, final int gravity) {
		try {
			// Acts on the main thread; a call from another thread is handed to it. Any failure is
			// swallowed.
			if ( Looper.getMainLooper().equals(Looper.myLooper())) {
				cancelCurrent();
				currentToast = ToastFactory.makeToast(act, text, duration);
				View v = currentToast.getView();
				TextView tv = (TextView)v.findViewById( android.R.id.message);
				tv.setGravity(Gravity.CENTER_HORIZONTAL |Gravity.CENTER_VERTICAL);
				if ( gravity != 0) {
					currentToast.setGravity(gravity, 0, 0);
				}
				currentToast.show();
			} else {
				// The same arguments are posted to the activity's UI thread, where the call takes
				// the first branch.
				act.runOnUiThread( new Runnable() {
					public void run() {
						showTextWithGravity( act, text, duration, gravity);
					}
				});
			}
		} catch ( Error e) {
		} catch ( Exception e) {
		}
	}
	private static Toast currentToast = null;
}
