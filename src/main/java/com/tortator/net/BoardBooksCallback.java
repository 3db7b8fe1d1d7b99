/*
 * Turns a board's book reply, an object with "booklist" and "count", into a BookEntryList whose
 * total is the count; any parsing failure forwards the raw reply instead.
 */
package com.tortator.net;

import com.tortator.model.BookEntryList;

import org.json.JSONObject;

final class BoardBooksCallback extends
		JsonCallback {

	BoardBooksCallback(ResultCallback callback) {
		super(callback);
	}

	@Override
	public void onSuccess(Object result) {
		Object data = null;
		try {
			JSONObject jobj = (JSONObject) result;
			BookEntryList bl = BookEntryList.fromJson(jobj.getJSONArray("booklist"));
			bl.total = jobj.getInt("count");
			data = bl;
		} catch (Exception e) {
			e.printStackTrace();
			data = result;
		}
		super.onSuccess(data);
	}

}
