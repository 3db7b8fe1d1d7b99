/*
 * Reports a book list request back to its page. A failure cancels the page as a dialog cancel
 * would, with no dialog. Success resets paging to index 1 and size 0, then hands the result to the
 * page's handler as message 1.
 */
package com.tortator.ui.page;

import android.os.Message;

import com.tortator.net.EmptyCallback;

class BookListTaskCallback extends EmptyCallback {
	final BookListPage bookListPage;

	BookListTaskCallback(BookListPage page) {
		bookListPage = page;
	}

	@Override
	public void onFailure(int status) {
		bookListPage.onCancel(null);
	}

	@Override
	public void onSuccess(Object item) {
		bookListPage.pageIndex = 1;
		bookListPage.pageSize = 0;
		bookListPage.handler.sendMessage(Message.obtain(bookListPage.handler, 1, item));
	}
}
