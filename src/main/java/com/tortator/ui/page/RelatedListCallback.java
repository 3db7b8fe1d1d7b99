/*
 * Fills BookDetailPage's relatedWords with one button per returned NamedItem, each name parsed as
 * HTML for its label and the item itself as the click value for onCopyClick.
 */
package com.tortator.ui.page;

import android.text.Html;
import android.text.Spanned;

import com.tortator.R;
import com.tortator.net.EmptyCallback;
import com.tortator.model.NamedItem;
import com.tortator.model.NamedItemList;

class RelatedListCallback extends EmptyCallback {
	final BookDetailPage page;

	RelatedListCallback(BookDetailPage aSelf) {
		super();
		page = aSelf;
	} // end ctor

	@Override
	public void onSuccess(Object result) {
		// A null or empty result leaves relatedWords as it was.
		if (result != null) {
			NamedItemList list = (NamedItemList) result;
			if (!list.isEmpty()) {
				Spanned[] values = new Spanned[list.size()];
				Object[] entries = new Object[list.size()];
				for (int i = 0; i < values.length; i++) {
					values[i] = Html.fromHtml(((NamedItem) list.get(i)).name);
					entries[i] = list.get(i);
				} // end for

				page.relatedWords.setSpannedWords(values, entries, page.onCopyClick, R.layout.borderless_button);
			} // end if
		} // end if
	} // end onSuccess

}
