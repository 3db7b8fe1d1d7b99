/*
 * Parses a reply object's "boardlist" into a CategoryList whose total comes from "total"; on any
 * failure, even a missing total after the list has parsed, the raw reply is forwarded.
 */
package com.tortator.net;

import com.tortator.model.CategoryList;

import org.json.JSONObject;

final class BoardsCallback extends JsonCallback {

	BoardsCallback(ResultCallback ready) {
		super(ready);
	}

	@Override
	public void onSuccess(Object result) {
		Object data = null;
		try {
			JSONObject o = (JSONObject) result;
			data = CategoryList.fromJson(o.getJSONArray("boardlist"));
			((CategoryList) data).total = o.getInt("total");
		} catch (Exception e) {
			e.printStackTrace();
			data = result;
		}
		super.onSuccess(data);
	}

}
