/*
 * Parses a reply that is a bare array into a SectionList; an object reply fails the cast, so the
 * raw reply is passed on unchanged.
 */
package com.tortator.net;

import com.tortator.model.SectionList;

import org.json.JSONArray;

final class CategoriesCallback extends
		JsonCallback {

	CategoriesCallback(ResultCallback callback) {
		super(callback);
	}

	@Override
	public void onSuccess(Object result) {
		Object data = null;
		try {
			data = SectionList.fromJson((JSONArray) result);
		} catch (Exception e) {
			e.printStackTrace();
			data = result;
		}
		super.onSuccess(data);
	}

}
