package com.tortator.ui.page;

import android.view.View;

import com.tortator.ui.uicontrols.ViewClickListener;

class CategoryTabClickListener implements ViewClickListener {
	final CategoryPage categoryPage;

	CategoryTabClickListener(CategoryPage page) {
		categoryPage = page;
	}

	@Override
	public void onViewClick(View v) {
		// The difference is the tab index, so toolbar ids must run consecutively from this
		// constant.
		final int id = v.getId() - 2131361863;
		categoryPage.toolbar.setPressed(id);
		categoryPage.setDisplayView(id);
	}
}
