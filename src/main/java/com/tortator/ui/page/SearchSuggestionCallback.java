/*
 * Fills the bottom hot word view with the names of the returned books, each bound to its Book
 * object and to the page's more-click listener.
 */
package com.tortator.ui.page;

import android.text.Html;
import android.text.Spanned;

import com.tortator.R;
import com.tortator.net.EmptyCallback;
import com.tortator.model.Book;
import com.tortator.model.BookEntryList;

class SearchSuggestionCallback extends EmptyCallback {

    final SearchPage page;

    SearchSuggestionCallback(SearchPage searchpage) {
        super();
        page = searchpage;
    }

    public void onFailure(int i) {
        page.playCompletionSound();
    }

    public void onSuccess(Object obj) {
        // The sound plays before the null check, so a null result still plays it but leaves the
        // old words in place.
        page.playCompletionSound();
        if(obj == null)
            return;
        // Unlike the tag callback, this callback does not touch a progress dialog.
        page.hotWordBottom.clear();
        BookEntryList books = (BookEntryList)obj;
        if(books.size() > 0)
        {
            Spanned as[] = new Spanned[books.size()];
            Object objs[] = new Object[books.size()];
            for(int i = 0; i < as.length; i++)
            {
                objs[i] = books.get(i);
                as[i] = Html.fromHtml(((Book)objs[i]).name);
            }

            page.hotWordBottom.setSpannedWords(as, objs, page.moreClickListener, R.layout.app_hot_word_category_item);
        }
    }
}
