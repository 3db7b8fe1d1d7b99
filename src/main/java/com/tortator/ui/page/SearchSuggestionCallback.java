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
        page.playCompletionSound();
        if(obj == null)
            return;
        page.hotWordBottom.clear();
        BookEntryList l3 = (BookEntryList)obj;
        if(l3.size() > 0)
        {
            Spanned as[] = new Spanned[l3.size()];
            Object objs[] = new Object[l3.size()];
            for(int i = 0; i < as.length; i++)
            {
                objs[i] = l3.get(i);
                as[i] = Html.fromHtml(((Book)objs[i]).name);
            }

            page.hotWordBottom.setSpannedWords(as, objs, page.moreClickListener, R.layout.app_hot_word_category_item);
        }
    }
}
