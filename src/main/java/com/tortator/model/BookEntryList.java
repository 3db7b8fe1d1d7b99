package com.tortator.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Collects Book objects parsed from a JSON array, with one factory for each Book parser, so the
 * caller chooses which key set each element is read with. total is a separate figure that is never
 * set here and is shown only in the toString header; it is not derived from size().
 */
public class BookEntryList extends ArrayList {

	public int total;

	/**
	 * Returns null for a null array and an empty list for an empty one. Elements that are not
	 * objects are logged and skipped, and empty objects, which Book.fromJson turns into null, are
	 * dropped.
	 */
	public static BookEntryList fromJson(JSONArray arr) {
		BookEntryList list = null;
		if (arr != null) {
			list = new BookEntryList();
			for (int i = 0; i < arr.length(); i++) {
				try {
					Book obj = Book.fromJson(arr.getJSONObject(i));
					if (obj != null)
						list.add(obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	/**
	 * Same loop, but uses Book.fromBookIdJson for elements that carry their id under "bookid".
	 */
	public static BookEntryList fromBookIdArray(JSONArray arr) {
		BookEntryList list = null;
		if (arr != null) {
			list = new BookEntryList();
			for (int i = 0; i < arr.length(); i++) {
				try {
					Book obj = Book.fromBookIdJson(arr.getJSONObject(i));
					if (obj != null)
						list.add(obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	/**
	 * Same loop, but uses Book.fromSimpleJson, so each Book has only id, name, thumb and author.
	 */
	public static BookEntryList fromSimpleArray(JSONArray arr) {
		BookEntryList list = null;
		if (arr != null) {
			list = new BookEntryList();
			for (int i = 0; i < arr.length(); i++) {
				try {
					Book obj = Book.fromSimpleJson(arr.getJSONObject(i));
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
			builder.append(((Book) get(i)).toString()).append("\n\n");
		}
		return builder.toString();
	}
}
