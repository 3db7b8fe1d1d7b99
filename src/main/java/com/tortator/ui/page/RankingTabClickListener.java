/*
 * Marks the tapped ranking tab as pressed and shows the book list only for the second tab.
 */
package com.tortator.ui.page;

import android.view.View;

import com.tortator.R;
import com.tortator.ui.uicontrols.ViewClickListener;

/**
 * Click listener for the ranking tab
 * 
 */
class RankingTabClickListener implements ViewClickListener {
    final RankingBookListPage page;

    RankingTabClickListener(RankingBookListPage page) {
        this.page = page;
    }

    @Override
    public void onViewClick(View paramView) {
        // The tab index is the view id's offset from toolButton0, so the button ids must be
        // consecutive.
        int nTabIndex = paramView.getId() - R.id.toolButton0;
        this.page.toolbar.setPressed(nTabIndex);

        boolean visible = nTabIndex == 1;
        this.page.setBookListVisible(visible);
    }
}
