/*
 * Runnable that reloads whatever page the activity's flipper shows when it runs, if that page is a
 * DataSource; ToolbarClickListener posts it 300 ms after a tab switch.
 */
package com.tortator.ui.activity;

import android.view.View;

import com.tortator.ui.page.DataSource;

class CurrentPageRefreshTask implements Runnable {
	final ToolbarClickListener listener;

	CurrentPageRefreshTask(ToolbarClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		View page = listener.activity.viewFlipper.getCurrentView();
		if (page instanceof DataSource) {
			((DataSource) page).load();
		}
	}

}
