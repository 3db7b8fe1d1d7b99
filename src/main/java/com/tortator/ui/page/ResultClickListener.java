/*
 * Opens the book for a clicked view by wrapping its tagged NamedItem in a new Book and passing it
 * to BookDetailPage.loadBook; views with no tag are ignored.
 */
package com.tortator.ui.page;

import android.view.View;

import com.tortator.model.Book;
import com.tortator.model.NamedItem;

class ResultClickListener implements View.OnClickListener {
	final BookDetailPage page;

	ResultClickListener(BookDetailPage aSelf) {
		page = aSelf;
	} // end ctor


	@Override
	public void onClick(View v) {
		if (v != null && v.getTag() != null) {
			Book book = new Book((NamedItem) v.getTag());
			page.loadBook(book);
		} // end if
	} // end onClick

}
