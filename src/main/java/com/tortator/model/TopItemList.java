/*
 * A list of TopItem parsed from a JSON array; TopListCallback delivers it as the parsed top list
 * reply.
 */
package com.tortator.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class TopItemList extends ArrayList<TopItem> {

	/**
	 * Null gives null and an empty array gives an empty list; elements that are not objects, or
	 * are empty objects, are skipped.
	 */
	public static TopItemList fromJson(JSONArray json) {
		if (json == null) {
			return null;
		}
		TopItemList list = new TopItemList();
		TopItem item;
		for (int i = 0; i < json.length(); i++) {
			try {
				item = TopItem.fromJson(json.getJSONObject(i));
				if (item != null) {
					list.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("===========>\n");
		for (int i = 0; i < size(); i++) {
			sb.append(get(i).toString()).append("\n");
		}
		return sb.toString();
	}
}
