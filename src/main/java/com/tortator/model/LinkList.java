package com.tortator.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * List of LinkItem objects parsed from a JSON array; total is a separate figure, never set here,
 * printed as the toString header.
 */
public class LinkList extends ArrayList {

	public int total;

	/**
	 * Returns null for a null array. Non-object elements are logged and skipped, and empty
	 * objects, which LinkItem.fromJson turns into null, are dropped.
	 */
	public static LinkList fromJson(JSONArray arr) {
		LinkList list = null;
		if (arr != null) {
			list = new LinkList();
			for (int i = 0; i < arr.length(); i++) {
				try {
					LinkItem obj = LinkItem.fromJson(arr.getJSONObject(i));
					if (obj != null)
						list.add(obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("===========> Total(").append(total).append(")\n");
		
		for (int i = 0; i < this.size(); i++) {
			builder.append(((LinkItem)get(i)).toString()).append("\n");
		}
		return builder.toString();
	}
}
