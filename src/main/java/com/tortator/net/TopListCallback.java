/*
 * Parses a bare array reply into a TopItemList; an object reply fails the cast, and the raw reply
 * is forwarded.
 */
package com.tortator.net;

import com.tortator.model.TopItemList;

import org.json.JSONArray;

final class TopListCallback extends
		JsonCallback {

	TopListCallback(ResultCallback callback) {
		super(callback);
	}

	@Override
	public void onSuccess(Object result) {
		Object data = null;
		try {
			data = TopItemList.fromJson((JSONArray) result);
		} catch (Exception e) {
			e.printStackTrace();
			data = result;
		}
		super.onSuccess(data);
	}

}
