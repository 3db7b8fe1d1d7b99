/*
 * Marks the tapped search tab as pressed and switches the page's displayed view to the same index.
 */
package com.tortator.ui.page;

import android.view.View;

import com.tortator.R;
import com.tortator.ui.uicontrols.ViewClickListener;

/**
 * Listener for search tab toolbar.
 */
class SearchTabClickListener implements ViewClickListener {
    final SearchPage page;

    SearchTabClickListener(SearchPage searchpageView) {
        page = searchpageView;
    }

    public void onViewClick(View view) {
        // The index is the view id's offset from toolButton0, so toolButton0+2 gives 2.
        int i = view.getId() - R.id.toolButton0;
        page.tabToolbar.setPressed(i);
        page.setDisplayView(i);
    }
}
