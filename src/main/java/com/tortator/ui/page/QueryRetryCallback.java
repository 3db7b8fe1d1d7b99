/*
 * On success, records the keyword as a fresh first page with pageSize 0 and posts the result to
 * the page handler as message what 1; failure cancels the load.
 */
package com.tortator.ui.page;

import android.os.Message;

import com.tortator.net.EmptyCallback;

class QueryRetryCallback extends EmptyCallback {
	final BookListPage page;
	final String keyword;

	QueryRetryCallback(BookListPage aSelf, String word) {
		super();
		page = aSelf;
		keyword = word;
	} // end ctor

	@Override
	public void onFailure(int reason) {
		page.onCancel(null);
	} // end onFailure

	@Override
	public void onSuccess(Object result) {
		page.keyword = keyword;
		page.pageIndex = 1;
		// A pageSize of 0 leaves the page with no row cap.
		page.pageSize = 0;
		page.handler.sendMessage(Message.obtain(page.handler, 1, result));
	} // end onSuccess

}
