package com.tortator.ui.page;

import android.view.View;

import com.tortator.R;
import com.tortator.ui.uicontrols.ViewClickListener;

// 响应下载图书的Tab切换
class DownloadTabClickListener implements ViewClickListener {
	final DownloadPage downloadPage;

	DownloadTabClickListener(DownloadPage page) {
		downloadPage = page;
	}

	@Override
	public void onViewClick(View v) {
		// Tab index from the view id. Toolbar ids must run consecutively from toolButton0.
		final int id = v.getId() - R.id.toolButton0;
		downloadPage.setDisplayView(downloadPage.flipper, id);
		downloadPage.toolbar.setPressed(id);
	}
}
