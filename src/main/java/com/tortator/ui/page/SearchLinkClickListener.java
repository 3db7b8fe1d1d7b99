/*
 * Opens a web search in WAPActivity for the keyword carried as the tapped view's String tag, using
 * an address built by UrlSource.
 */
package com.tortator.ui.page;

import android.view.View;

import com.tortator.provider.UrlSource;
import com.tortator.ui.activity.WAPActivity;

class SearchLinkClickListener implements android.view.View.OnClickListener {

    final SearchPage page;

    SearchLinkClickListener(SearchPage searchpage) {
        super();
        page = searchpage;
    }

    public void onClick(View view) {
        // A missing view or a missing tag does nothing.
        if(view == null || view.getTag() == null)
            return;
        String keyword = (String)view.getTag();
        String url = UrlSource.getSearchUrl(keyword);
        WAPActivity.launch(page.getContext(), url, null, null);
    }
}
