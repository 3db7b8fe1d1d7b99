/*
 * Parses "cmntlist" into a CommentList whose total comes from "total"; a missing key, a non-object
 * reply or a null list forwards the raw reply instead of a partial list.
 */
package com.tortator.net;

import com.tortator.model.CommentList;

import org.json.JSONObject;

final class CommentsCallback extends
		JsonCallback {

	CommentsCallback(ResultCallback callback) {
		super(callback);
	}

	@Override
	public void onSuccess(Object result) {
		Object data = null;
		try {
			JSONObject jobj = (JSONObject) result;
			CommentList cl = CommentList.fromJson(jobj
					.getJSONArray("cmntlist"));
			cl.total = jobj.getInt("total");
			data = cl;
		} catch (Exception e) {
			e.printStackTrace();
			data = result;
		}
		super.onSuccess(data);
	}

}
