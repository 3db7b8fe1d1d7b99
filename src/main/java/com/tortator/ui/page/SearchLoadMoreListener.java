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
        if(page.firstLoad || page.pendingLoads > 0)
            return;
        if(page.viewFlipper.getDisplayedChild() != 1)
            return;
        Context context = page.getContext();
        page.pendingLoads = 2;
        SearchPage searchpage = page;
        int i = searchpage.pageCount + 1;
        searchpage.pageCount = i;
        BookApi.getTags(context, 15, i, page.hotWordsCallback);
        SearchPage searchpage1 = page;
        int j = searchpage1.tabIndex + 1;
        searchpage1.tabIndex = j;
        BookApi.getHotBooks(context, 6, j, page.rankingCallback);
        page.progressDialog = ProgressDialog.show(context, null, context.getString(R.string.loading), true, true, page);
    }
}
