package com.tortator.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Minimal id, name and thumb record read from JSON; it can seed a Book and fills the boxes of a
 * SearchResult.
 */
public class NamedItem {
	public String id;
	public String name;
	public String thumb;
	
	/**
	 * Returns null only for a null or empty object; a missing key leaves it and every later field
	 * null in the returned item.
	 */
	public static NamedItem fromJson(JSONObject obj) {
		NamedItem n = null;
		if ((obj != null) && (obj.length() > 0)) {
			try {
				n = new NamedItem();
				n.id = obj.getString("id");
				n.name = obj.getString("name");
				n.thumb = obj.getString("thumb");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return n;
	}

	/**
	 * Prints name(id), then the thumb only when it is non-empty, each followed by a space, so
	 * SearchResult can join items on one line.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(name).append("(").append(id).append(") ");
		if ((thumb != null) && (thumb.length() > 0)) {
			builder.append(thumb).append(" ");
		}
		return builder.toString();
	}
}
