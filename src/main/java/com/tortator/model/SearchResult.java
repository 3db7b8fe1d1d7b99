package com.tortator.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search response: the list holds the matching Books, and separate fields hold category and author
 * suggestion lists and two counts. fromJson reads the counts first, then both boxes through
 * parseNamedItems, then the "matches" array. toString prints bookCount as its header, and
 * linkCount is never printed.
 */
public class SearchResult extends ArrayList {
	public NamedItemList categoryBox;
	public NamedItemList authorBox;
	public int linkCount;
	public int bookCount;

	/**
	 * Returns null when key is absent. Inside the array, non-object or empty elements are skipped
	 * without logging, unlike the loop over books in fromJson.
	 */
	private static NamedItemList parseNamedItems(JSONObject obj, String key) {
		try {
			NamedItemList items = new NamedItemList();
			JSONArray arr = obj.getJSONArray(key);
			for (int i = 0; i < arr.length(); i++) {
				try {
					NamedItem n = NamedItem.fromJson(arr.getJSONObject(i));
					if (n != null) {
						items.add(n);
					}
				} catch (JSONException ex) {
					// NOP
				}
			}
			return items;
		} catch (JSONException e) {
			// NOP
		}
		return null;
	}

	/**
	 * Null or empty input gives null. A missing linkcount or bookcount ends the parse before the
	 * boxes and books are read, and a missing matches array leaves the boxes filled but no books;
	 * in both cases the result is still returned.
	 */
	public static SearchResult fromJson(JSONObject obj) {
		SearchResult result = null;
		if ((obj != null) && (obj.length() > 0)) {
			try {
				result = new SearchResult();

				// Counts
				result.linkCount = obj.getInt("linkcount");
				result.bookCount = obj.getInt("bookcount");

				// NamedItems
				result.categoryBox = parseNamedItems(obj, "categorybox");
				result.authorBox = parseNamedItems(obj, "authorbox");

				// Books
				JSONArray arr = obj.getJSONArray("matches");
				for (int i = 0; i < arr.length(); i++) {
					try {
						Book book = Book.fromJson(arr.getJSONObject(i));
						if (book != null) {
							result.add(book);
						}
					} catch (JSONException ex) {
						ex.printStackTrace();
					}
				}
				
			} catch (JSONException e) {
				// NOP
			}
		}
		return result;
	}

	public String toString() {
		StringBuilder builder = new StringBuilder();
		
		// The header uses bookCount, not size(), so it can differ from the number of books printed
		// below.
		builder.append("======> Total ").append(bookCount).append(" Result \n");
		
		if ((categoryBox != null) && !categoryBox.isEmpty()) {
			builder.append("category \n");
			Iterator iter = categoryBox.iterator();
			while (iter.hasNext()) {
				NamedItem n = (NamedItem) iter.next();
				builder.append(n.toString());
			}
		}

		if ((authorBox != null) && !authorBox.isEmpty()) {
			builder.append("author \n");
			Iterator iter = authorBox.iterator();
			while (iter.hasNext()) {
				NamedItem n = (NamedItem) iter.next();
				builder.append(n.toString());
			}
		}
		
		for (int i=0; i<this.size(); i++) {
			builder.append(((Book)get(i)).toString()).append("\n\n");
		}
		return builder.toString();
	}
}
