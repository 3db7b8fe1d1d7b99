package com.tortator.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * List of Comment objects parsed from a JSON array; total is a separate figure, never set here,
 * shown as the toString header.
 */
public class CommentList extends ArrayList {

	public int total;
	
	public CommentList() {}
	
	/**
	 * Returns null for a null array. Non-object elements are logged and skipped, and empty
	 * objects, which Comment.fromJson turns into null, are dropped.
	 */
	public static CommentList fromJson(JSONArray arr) {
		CommentList list = null;
		if (arr != null) {
			list = new CommentList();
			for (int i = 0; i < arr.length(); i++) {
				try {
					Comment c = Comment.fromJson(arr.getJSONObject(i));
					if (c != null)
						list.add(c);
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
		for (int i=0; i<this.size(); i++) {
			builder.append(((Comment)this.get(i)).toString()).append("\n\n");
		}
		
		return builder.toString();
	}

}
