package com.tortator.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List of FileLink objects that round-trips through JSON: fromJson builds it from an array and
 * toJson writes it back as the text of a JSON array. setFormat overwrites the format of every
 * entry, as Book.fromJson does for its unknown-format list. lastIndexOfUrl finds a link through
 * FileLink.urlEquals.
 */
public class FileLinkList extends ArrayList {

	/**
	 * Returns null for a null array; non-object elements are logged and skipped, and empty objects
	 * are dropped.
	 */
	public static FileLinkList fromJson(JSONArray arr) {
		FileLinkList list = null;
		if (arr != null) {
			list = new FileLinkList();
			for (int i = 0; i < arr.length(); i++) {
				try {
					FileLink l = FileLink.fromJson(arr.getJSONObject(i));
					if (l != null) {
						list.add(l);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	/**
	 * Returns the array's text rather than a JSONArray; a link whose toJson gave null is left out.
	 */
	public String toJson() {
		JSONArray array = new JSONArray();
		Iterator iterator = iterator();
		while (iterator.hasNext()) {
			FileLink link = (FileLink) iterator.next();
			JSONObject object = link.toJson();
			if (object != null) {
				array.put(object);
			}
		}
		return array.toString();
	}
	
	public final void setFormat(String format) {
		Iterator iter = iterator();
		while (iter.hasNext()) {
			FileLink l = (FileLink)iter.next();
			l.format = format;
		}
	}
	
	/**
	 * Scans from the end, so with duplicates the highest index wins. For example, urls [a, b, A]
	 * searched with "a" give 2, since matching ignores case. Returns -1 when nothing matches or
	 * when url is null or empty.
	 */
	public final int lastIndexOfUrl(String url) {
		for(int i=this.size()-1; i>=0; i--) {
			FileLink f = (FileLink)this.get(i);
			if (f.urlEquals(url)) {
				return i;
			}
		}
		return -1;
	}
	
	public String toString() {
		StringBuilder builder = new StringBuilder();
		for (int i=0; i<this.size(); i++) {
			builder.append(((FileLink)this.get(i)).toString()).append("\n\n");
		}
		return builder.toString();
	}
}
