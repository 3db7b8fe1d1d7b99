/*
 * Opens the book stored as a tapped view's tag on the search page's detail page.
 */
package com.tortator.ui.page;

import android.view.View;

import com.tortator.model.Book;

class SearchBookClickListener implements android.view.View.OnClickListener {

    final SearchPage page;

    SearchBookClickListener(SearchPage searchpage) {
        super();
        page = searchpage;
    }

    public void onClick(View view) {
        // Views without a tag are ignored, and any tag that is present must be a Book.
        if(view == null || view.getTag() == null)
            return;
        Book book = (Book)view.getTag();
        page.detail.onBookLoaded(book);
    }
}
