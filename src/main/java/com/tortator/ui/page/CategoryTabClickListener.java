package com.tortator.ui.page;

import android.view.View;

import com.tortator.R;
import com.tortator.ui.uicontrols.ViewClickListener;

class CategoryTabClickListener implements ViewClickListener {
	final CategoryPage categoryPage;

	CategoryTabClickListener(CategoryPage page) {
		categoryPage = page;
	}

	@Override
	public void onViewClick(View v) {
		// The difference is the tab index, so toolbar ids must run consecutively from toolButton0.
		final int id = v.getId() - R.id.toolButton0;
		categoryPage.toolbar.setPressed(id);
		categoryPage.setDisplayView(id);
	}
}
