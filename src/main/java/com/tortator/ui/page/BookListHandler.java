/*
 * Turns a loaded batch of books into list rows for BookListPage on the handler's thread. A message
 * with nonzero what carries a BookEntryList or SearchResult. Page 1 replaces the rows, later pages
 * append to the current ones, at most 20 rows per batch, and keyword matches are highlighted when
 * loadMode is 0. The footer title view then shows the end or load-more state. Every message,
 * including what 0, dismisses the progress dialog and notifies the page's event listener.
 */
package com.tortator.ui.page;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.tortator.R;
import com.tortator.net.BookApi;
import com.tortator.model.Book;
import com.tortator.model.BookEntryList;
import com.tortator.model.SearchResult;
import com.tortator.ui.uicontrols.ItemList;
import com.tortator.ui.uicontrols.ListItem;

import java.util.regex.Pattern;

class BookListHandler extends Handler {
	final BookListPage page;

	BookListHandler(BookListPage aSelf) {
		super();
		page = aSelf;
	} // end ctor

	/**
	 * Null or any other result type counts as zero books, which puts the list in its end state.
	 */
	private final int countItems(Object result) {
		return result == null ? 0 :
			   result instanceof BookEntryList ? ((BookEntryList) result).size() :
			   result instanceof SearchResult ? ((SearchResult) result).size() : 0;
	} // end countItems

	private final Book getEntry(Object result, int index) {
		return result == null ? null :
			   result instanceof BookEntryList ? (Book) ((BookEntryList) result).get(index) :
			   result instanceof SearchResult ? (Book) ((SearchResult) result).get(index) : null;
	} // end getEntry


	@Override
	public void handleMessage(Message msgParam) {
		if (msgParam.what != 0) {
			Context context = page.getContext();

			ItemList items = page.getDataSource();
			final int size = countItems(msgParam.obj);
			// mark is the list position to scroll to after appending: the header offset plus the
			// index of the last old row. With one header and 20 old rows it is 1 + 19 = 20.
			int mark = page.getListView().getHeaderViewsCount() > 0 ? 1 : 0;
			if (items != null && page.pageIndex != 1)
				mark += items.size() - 1;
			else
				items = new ItemList();
			// end if
			for (int i = 0; i < size && i < 20; i++) {
				Book book = getEntry(msgParam.obj, i);
				ListItem item = new ListItem(BookApi.coverUrl(book.thumb),
											 book.name, context.getString(R.string.describe_author) + book.author, book.intro, false, 0, book);
				if (page.loadMode == 0) {
					// the keyword is matched literally so that regex characters in it cannot break the pattern
					item.titleSpanned = Html.fromHtml(book.name.replaceAll("(?i)(" + Pattern.quote(String.valueOf(page.keyword)) + ")", "<font color=\"#c00000\">$1</font>"));
					// Clearing the plain title and subtitle leaves only the highlighted versions
					// on the item; the highlighted subtitle is the bare author, without the
					// describe_author prefix.
					item.title = null;
					item.subtitleSpanned = Html.fromHtml(book.author.replaceAll("(?i)(" + Pattern.quote(String.valueOf(page.keyword)) + ")", "<font color=\"#c00000\">$1</font>"));
					item.subtitle = null;
				} // end if
				items.add(item);
			} // end for
			// The list ends when a batch is empty, or when pageSize is positive and the rows reach
			// it; a pageSize of 0 means no cap.
			if (size == 0 || page.pageSize > 0 && items.size() >= page.pageSize) {
				page.titleView.setEnabled(false);
				page.titleView.setText(R.string.text_press_end);
			} // end if
			else {
				page.titleView.setText(R.string.text_press_more);
				page.titleView.setEnabled(true);
			} // end else
			page.titleView.setBackgroundResource(items.isEmpty() ? R.drawable.btn_disabled : R.drawable.sel_more);
			page.setAdapterListener(items);
			page.refreshItemView(page.fillStyle);
			if (page.pageIndex > 1)
				page.setSelectionItem(mark);
		} // end if

		// Runs for every message, so the dialog is closed even when what is 0.
		if (page.progressDialog != null) {
			page.progressDialog.dismiss();
			page.progressDialog = null;
		} // end if
		if (page.eventListener != null)
			page.eventListener.handleViewClick(page);
	} // end handleMessage

}
