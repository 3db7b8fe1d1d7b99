package com.tortator.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * List of Category objects parsed from a JSON array; total is a separate figure, never set here,
 * printed as the toString header.
 */
public class CategoryList extends ArrayList {

	public int total;
	
	/**
	 * Returns null for a null array and an empty list for an empty one; non-object elements are
	 * logged and skipped, and empty objects are dropped.
	 */
	public static CategoryList fromJson(JSONArray arr) {
		CategoryList list = null;
		if (arr != null) {
			list = new CategoryList();
			for (int i = 0; i < arr.length(); i++) {
				try {
					Category obj = Category.fromJson(arr.getJSONObject(i));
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
			builder.append(((Category)get(i)).toString()).append("\n");
		}
		return builder.toString();
	}
}
