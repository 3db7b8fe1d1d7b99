/*
 * Parses a book detail reply object into a Book; if the reply is not an object, or parsing throws,
 * the raw reply is forwarded.
 */
package com.tortator.net;

import com.tortator.model.Book;

import org.json.JSONObject;

final class BookDetailCallback extends
		JsonCallback {

	BookDetailCallback(ResultCallback callback) {
		super(callback);
	}

	@Override
	public void onSuccess(Object result) {
		Object data = null;
		try {
			data = Book.fromJson((JSONObject) result);
		} catch (Exception e) {
			e.printStackTrace();
			data = result;
		}
		super.onSuccess(data);
	}

}
