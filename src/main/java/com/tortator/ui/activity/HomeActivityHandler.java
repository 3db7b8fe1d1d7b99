/*
 * Handles HomeActivity's startup messages on the thread that created it: 1 schedules HomeResetTask
 * after 2000 ms, 0 appends an overlay ad after the flipper's last child, and any other value is
 * ignored.
 */
package com.tortator.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.tortator.ui.ads.AdController;

class HomeActivityHandler extends Handler {
	final HomeActivity activity;

	HomeActivityHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			new Handler().postDelayed(new HomeResetTask(this),
					2000L);
			break;
		}
		case 0: {
			AdController ctrl = AdController.getInstance();
			ctrl.addOverlayAd(activity.viewFlipper,
					activity.viewFlipper.getChildCount(), null, "");
			break;
		}

		default:
			break;
		}
	}

}
