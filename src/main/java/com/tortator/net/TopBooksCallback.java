/*
 * Turns a top list's book reply into a BookEntryList whose total comes from "count"; a missing
 * key, a null list or an array reply forwards the raw reply.
 */
package com.tortator.net;

import com.tortator.model.BookEntryList;

import org.json.JSONObject;

final class TopBooksCallback extends
		JsonCallback {

	TopBooksCallback(ResultCallback callback) {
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
