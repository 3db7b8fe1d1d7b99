/*
 * Shows the ranking page's results for the text of the tapped TextView, and puts that text in the
 * host title when a host is set.
 */
package com.tortator.ui.page;

import android.view.View;
import android.widget.TextView;

/**
 * Hot word click listener that click on the search bar top.
 */
class SearchHotWordClickListener implements android.view.View.OnClickListener {

    final SearchPage page;

    SearchHotWordClickListener(SearchPage searchpage) {
        super();
        page = searchpage;
    }

    public void onClick(View view) {
        // Views that are not TextViews are ignored.
        if(view == null || !(view instanceof TextView))
            return;
        String keyword = ((TextView)view).getText().toString();
        page.rankingPage.showKeyword(keyword);
        if(page.host != null)
            page.host.setTitle(keyword);
    }

}
