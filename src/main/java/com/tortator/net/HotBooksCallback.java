/*
 * Expects a bare array reply and builds a BookEntryList from it as book ids; any other shape, or a
 * parse failure, forwards the raw reply.
 */
package com.tortator.net;

import com.tortator.model.BookEntryList;

import org.json.JSONArray;

final class HotBooksCallback extends
		JsonCallback {

	HotBooksCallback(ResultCallback callback) {
		super(callback);
	}

	@Override
	public void onSuccess(Object result) {
		Object data = null;
		try {
			data = BookEntryList.fromBookIdArray((JSONArray) result);
		} catch (Exception e) {
			e.printStackTrace();
			data = result;
		}
		super.onSuccess(data);
	}

}
