/*
 * Parses the "booklist" array of a reply object into a BookEntryList with no total; a missing
 * array or a reply that is not an object forwards the raw reply.
 */
package com.tortator.net;

import com.tortator.model.BookEntryList;

import org.json.JSONObject;

final class CategoryBooksCallback extends
		JsonCallback {

	CategoryBooksCallback(ResultCallback callback) {
		super(callback);
	}

	@Override
	public void onSuccess(Object result) {
		Object data = null;
		try {
			data = BookEntryList.fromJson(((JSONObject) result)
					.getJSONArray("booklist"));
		} catch (Exception e) {
			e.printStackTrace();
			data = result;
		}
		super.onSuccess(data);
	}

}
