/*
 * Parses a banner reply into a LinkList carrying its total, then hands it to the wrapped callback.
 */
package com.tortator.net;

import com.tortator.model.LinkList;

import org.json.JSONObject;

final class BannerCallback extends JsonCallback {

	BannerCallback(ResultCallback callback) {
		super(callback);
	}

	@Override
	public void onSuccess(Object result) {
		Object data = null;
		try {
			JSONObject o = (JSONObject) result;
			data = LinkList.fromJson(o.getJSONArray("linklist"));
			((LinkList) data).total = o.getInt("total");
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse failure, such as a missing "linklist" or "total" key, passes the raw reply
			// on instead.
			data = result;
		}
		super.onSuccess(data);
	}

}
