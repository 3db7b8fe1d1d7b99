package com.tortator.ui.activity;

import android.view.View;

import com.tortator.R;
import com.tortator.ui.uicontrols.ViewClickListener;

class ToolbarClickListener implements ViewClickListener {
	final HomeActivity activity;
	private Runnable refreshTask;

	ToolbarClickListener(HomeActivity activity) {
		this.activity = activity;
		this.refreshTask = new CurrentPageRefreshTask(this);
	}

	@Override
	public void onViewClick(View item) {
		// Item ids must follow R.id.toolButton0 in order, so that the offset is both the flipper index
		// and the toolbar slot.
		int i = item.getId() - R.id.toolButton0;
		HomeActivity.switchToPage(activity, i);
		activity.toolbar.setPressed(i);

		// Each tap posts another load of the shown page after 300 ms.
		activity.handler.postDelayed(refreshTask, 300L);
	}
}
