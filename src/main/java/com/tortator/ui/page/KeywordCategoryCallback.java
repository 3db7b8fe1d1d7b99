/*
 * On success, records the keyword, category id and item cap on BookListPage as a fresh first page
 * and posts the result to the page handler as message what 1; failure cancels the page's load.
 */
package com.tortator.ui.page;

import android.os.Message;

import com.tortator.net.EmptyCallback;

class KeywordCategoryCallback extends EmptyCallback {
	final BookListPage page;
	final String keyword;
	final String category;
	final int maxItems;

	KeywordCategoryCallback(BookListPage aSelf, String word, String cateId, int maximum) {
		super();
		page = aSelf;
		keyword = word;
		category = cateId;
		maxItems = maximum;
	} // end ctor

	@Override
	public void onFailure(int reason) {
		page.onCancel(null);
	} // end onFailure

	@Override
	public void onSuccess(Object result) {
		// The state is set before posting, so the handler sees the new keyword and pageIndex 1
		// when it builds the rows.
		page.keyword = keyword;
		page.extra = category;
		page.pageIndex = 1;
		page.pageSize = maxItems;
		page.handler.sendMessage(Message.obtain(page.handler, 1, result));
	} // end onSuccess

}
