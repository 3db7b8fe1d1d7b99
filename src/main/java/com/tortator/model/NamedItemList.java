package com.tortator.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * List of NamedItem objects parsed from a JSON array, with entries separated by blank lines in
 * toString.
 */
public class NamedItemList extends ArrayList {

	/**
	 * Returns null for a null array; non-object elements are logged and skipped, and empty objects
	 * are dropped.
	 */
	public static NamedItemList fromJson(JSONArray arr) {
		NamedItemList list = null;
		if (arr != null) {
			list = new NamedItemList();
			for (int i = 0; i < arr.length(); i++) {
				try {
					NamedItem obj = NamedItem.fromJson(arr.getJSONObject(i));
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
		for (int i = 0; i < this.size(); i++) {
			builder.append(((NamedItem)get(i)).toString()).append("\n\n");
		}
		return builder.toString();
	}
}
