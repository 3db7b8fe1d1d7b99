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
        if(view == null || view.getTag() == null)
            return;
        String s = (String)view.getTag();
        String s1 = UrlSource.getSearchUrl(s);
        WAPActivity.launch(page.getContext(), s1, null, null);
    }
}
