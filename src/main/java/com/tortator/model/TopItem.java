/*
 * Holds one list entry parsed from a JSON object with "id", "name" and a "toplist" array;
 * TopItemList builds one of these for each element of an array.
 */
package com.tortator.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TopItem implements Serializable {

	public String id;
	public String name;
	public SourceList toplist;
	
	/**
	 * Null or empty input gives null; a missing key halts parsing, so {"id":"7"} gives id "7" with
	 * a null name and toplist.
	 */
	public static TopItem fromJson(JSONObject json) {
		if (json == null || json.length() <= 0) {
			return null;
		}
		TopItem item = new TopItem();
		try {
			item.id = json.getString("id");
			item.name = json.getString("name");
			item.toplist = SourceList.fromJson(json.getJSONArray("toplist"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append(name).append(" Id:").append(id).append("\n");
		if (toplist != null) {
			sb.append(toplist.toString());
		}
		return sb.toString();
	}
}
