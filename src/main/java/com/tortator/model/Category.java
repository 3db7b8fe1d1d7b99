package com.tortator.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable category record holding a name, id, thumbnail and item count; it is built directly
 * or parsed from JSON.
 */
public class Category implements Serializable {

	public String name;
	public String id;
	public String thumb;
	public int count =0;

	public Category() {
	}

	public Category(String name, String id, int count, String thumb) {
		this.name = name;
		this.id = id;
		this.thumb = thumb;
		this.count = count;
	}

	/**
	 * Returns null only for a null or empty object. Keys are read as id, count, name, thumb; a
	 * missing key or a non-integer count ends the read, so count keeps 0 when it was the failing
	 * key.
	 */
	public static Category fromJson(JSONObject obj) {
		Category cat = null;
		if ((obj != null) && (obj.length() > 0)) {
			try {
				cat = new Category();
				cat.id = obj.getString("id");
				cat.count = obj.getInt("count");
				cat.name = obj.getString("name");
				cat.thumb = obj.getString("thumb");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cat;

	}

	public String toString() {
		return name + " Count:" + count + " Id:" + id;
	}
}
