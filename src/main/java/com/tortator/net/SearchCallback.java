/*
 * Parses a search reply object into a SearchResult; a reply that is not an object, or a parse
 * error, forwards the raw reply instead.
 */
package com.tortator.net;

import com.tortator.model.SearchResult;

import org.json.JSONObject;

final class SearchCallback extends
		JsonCallback {

	SearchCallback(ResultCallback callback) {
		super(callback);
	}

	@Override
	public void onSuccess(Object result) {
		Object data = null;
		try {
			data = SearchResult.fromJson((JSONObject) result);
		} catch (Exception e) {
			e.printStackTrace();
			data = result;
		}
		super.onSuccess(data);
	}

}
