/*
 * Parses "taglist" into a TagList whose total comes from "total"; any failure, even one after the
 * list has parsed, forwards the raw reply in its place.
 */
package com.tortator.net;

import com.tortator.model.TagList;

import org.json.JSONObject;

final class TagsCallback extends JsonCallback {

	TagsCallback(ResultCallback callback) {
		super(callback);
	}

	@Override
	public void onSuccess(Object result) {
		Object data = null;
		try {
			JSONObject o = (JSONObject) result;
			data = TagList.fromJson(o.getJSONArray("taglist"));
			((TagList) data).total = o.getInt("total");
		} catch (Exception e) {
			e.printStackTrace();
			data = result;
		}
		super.onSuccess(data);
	}

}
