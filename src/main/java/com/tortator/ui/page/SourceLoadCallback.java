/*
 * On success, clears the keyword, stores the source as the page's extra, starts a fresh first page
 * with pageSize 0, and posts the result as message what 1; failure cancels the load.
 */
package com.tortator.ui.page;

import android.os.Message;

import com.tortator.net.EmptyCallback;
import com.tortator.model.Source;

class SourceLoadCallback extends EmptyCallback {
	final BookListPage page;
	final Source source;

	SourceLoadCallback(BookListPage aSelf, Source src) {
		super();
		page = aSelf;
		source = src;
	} // end ctor

	@Override
	public void onFailure(int reason) {
		page.onCancel(null);
	} // end onFailure

	@Override
	public void onSuccess(Object result) {
		// The keyword is reset because a source listing has no search term.
		page.keyword = null;
		page.extra = source;
		page.pageIndex = 1;
		page.pageSize = 0;
		page.handler.sendMessage(Message.obtain(page.handler, 1, result));
	} // end onSuccess

}
