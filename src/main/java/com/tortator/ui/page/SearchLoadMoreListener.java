/*
 * On a shake, loads the next page of hot tags and hot books for the search page and shows a
 * cancelable loading dialog.
 */
package com.tortator.ui.page;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.tortator.R;
import com.tortator.net.BookApi;
import com.tortator.ui.uicontrols.ShakeListener;

class SearchLoadMoreListener implements ShakeListener {

    final SearchPage page;

    SearchLoadMoreListener(SearchPage searchpage) {
        super();
        page = searchpage;
    }

    public void onShake() {
        if(page.getVisibility() != View.VISIBLE)
            return;
        // Shakes do nothing while the page is hidden, before the first load, while loads are
        // pending, or when the flipper is not showing child 1.
        if(page.firstLoad || page.pendingLoads > 0)
            return;
        if(page.viewFlipper.getDisplayedChild() != 1)
            return;
        Context context = page.getContext();
        // Two requests start below, so pendingLoads is set to 2.
        page.pendingLoads = 2;
        int i = page.pageCount + 1;
        page.pageCount = i;
        BookApi.getTags(context, 15, i, page.hotWordsCallback);
        int j = page.tabIndex + 1;
        page.tabIndex = j;
        BookApi.getHotBooks(context, 6, j, page.rankingCallback);
        // The dialog is indeterminate and cancelable, with the page as its cancel listener.
        page.progressDialog = ProgressDialog.show(context, null, context.getString(R.string.loading), true, true, page);
    }
}
