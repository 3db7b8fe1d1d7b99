/*
 * On success, records the keyword and the item cap on BookListPage as a fresh first page and posts
 * the result to the page handler as message what 1; failure cancels the load.
 */
package com.tortator.ui.page;

import android.os.Message;

import com.tortator.net.EmptyCallback;

class KeywordLoadCallback extends EmptyCallback {
	final BookListPage page;
	final String keyword;
	final int maxItems;

	KeywordLoadCallback(BookListPage aSelf, String word, int maximum) {
		super();
		page = aSelf;
		keyword = word;
		maxItems = maximum;
	} // end ctor

	@Override
	public void onFailure(int reason) {
		page.onCancel(null);
	} // end onFailure

	@Override
	public void onSuccess(Object result) {
		page.keyword = keyword;
		page.pageIndex = 1;
		page.pageSize = maxItems;
		// Posted after the fields are set, so the handler reads them.
		page.handler.sendMessage(Message.obtain(page.handler, 1, result));
	} // end onSuccess

}
