/*
 * Runs two seconds after HomeActivity starts; when NetworkUtil.verify fails it nulls the
 * activity's viewFlipper, bookDetailPage and backStack references.
 */
package com.tortator.ui.activity;

import com.tortator.util.NetworkUtil;

class HomeResetTask implements Runnable {
	final HomeActivityHandler handler;

	HomeResetTask(HomeActivityHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		if (!NetworkUtil.verify(handler.activity)) {
			handler.activity.viewFlipper = null;
			handler.activity.bookDetailPage = null;
			handler.activity.backStack = null;
		}
	}
}
