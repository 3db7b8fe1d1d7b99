/*
 * Callback for the hot tag request; success and failure both play the page's completion sound and
 * close the progress dialog.
 */
package com.tortator.ui.page;

import android.text.Html;
import android.text.Spanned;

import com.tortator.R;
import com.tortator.net.EmptyCallback;
import com.tortator.model.Tag;
import com.tortator.model.TagList;

/**
 * Fills the top hot word view with the loaded tags.
 */
class SearchResultCallback extends EmptyCallback {

    final SearchPage page;

    SearchResultCallback(SearchPage searchpage) {
        super();
        this.page = searchpage;
    }

    @Override
    public void onFailure(int nResCode) {
        if (this.page.progressDialog != null) {
            this.page.progressDialog.dismiss();
            this.page.progressDialog = null;
        }

        page.playCompletionSound();
    }

    @Override
    public void onSuccess(Object results) {
        if (results == null) {
            // A null result takes the failure path, so the old words stay on screen.
            onFailure(0);
            return;
        }

        page.playCompletionSound();

        // The words are cleared before the refill, so an empty tag list leaves the view blank.
        this.page.hotWordTop.clear();

        TagList tags = (TagList) results;

        if (tags.size() > 0) {
            // Parallel arrays: the rendered tag name and its Tag object share an index, and
            // setSpannedWords pairs them with the click listener and the item layout.
            Spanned as[] = new Spanned[tags.size()];
            Object obj[] = new Object[tags.size()];

            for (int nIndex = 0; nIndex < as.length; nIndex++) {
                obj[nIndex] = tags.get(nIndex);
                as[nIndex] = Html.fromHtml(((Tag) obj[nIndex]).name);
            }

            this.page.hotWordTop.setSpannedWords(as, obj, this.page.hotWordClickListener,
                    R.layout.search_item_i1);
        }

        if (this.page.progressDialog != null) {
            this.page.progressDialog.dismiss();
            this.page.progressDialog = null;
        }
    }
}
