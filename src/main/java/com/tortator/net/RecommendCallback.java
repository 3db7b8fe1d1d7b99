/*
 * Parses a bare array reply into a NamedItemList; an object reply or any parse error forwards the
 * raw reply unchanged.
 */
package com.tortator.net;

import com.tortator.model.NamedItemList;

import org.json.JSONArray;

final class RecommendCallback extends
		JsonCallback {

	RecommendCallback(ResultCallback callback) {
		super(callback);
	}

	@Override
	public void onSuccess(Object result) {
		Object data = null;
		try {
			data = NamedItemList.fromJson((JSONArray) result);
		} catch (Exception e) {
			e.printStackTrace();
			data = result;
		}
		super.onSuccess(data);
	}

}
