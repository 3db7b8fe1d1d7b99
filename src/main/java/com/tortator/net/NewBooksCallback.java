/*
 * Builds a BookEntryList with fromSimpleArray from the reply object's "booklist", with no total; a
 * reply that is not an object, or a missing key, forwards the raw reply.
 */
package com.tortator.net;

import com.tortator.model.BookEntryList;

import org.json.JSONObject;

final class NewBooksCallback extends
		JsonCallback {

	NewBooksCallback(ResultCallback callback) {
		super(callback);
	}

	@Override
	public void onSuccess(Object result) {
		Object data = null;
		try {
			data = BookEntryList.fromSimpleArray(((JSONObject) result)
					.getJSONArray("booklist"));
		} catch (Exception e) {
			e.printStackTrace();
			data = result;
		}
		super.onSuccess(data);
	}

}
