/*
 * On success, advances BookListPage's pageIndex before posting the result as message what 1, so
 * the handler treats the batch as a later page.
 */
package com.tortator.ui.page;

import android.os.Message;

import com.tortator.net.EmptyCallback;

class PageLoadCallback extends EmptyCallback {
	final BookListPage page;

	PageLoadCallback(BookListPage aSelf) {
		super();
		page = aSelf;
	} // end ctor

	@Override
	public void onSuccess(Object result) {
		page.pageIndex++;
		page.handler.sendMessage(Message.obtain(page.handler, 1, result));
	} // end onSuccess

}
