package com.tortator.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Serializable list of Source objects parsed from a JSON array; toString prints a divider line and
 * then one source per line.
 */
public class SourceList extends ArrayList implements Serializable {

	/**
	 * Returns null for a null array; non-object elements are logged and skipped, and empty objects
	 * are dropped.
	 */
	public static SourceList fromJson(JSONArray arr) {
		SourceList list = null;
		if (arr != null) {
			list = new SourceList();
			for (int i = 0; i < arr.length(); i++) {
				try {
					Source obj = Source.fromJson(arr.getJSONObject(i));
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
		builder.append("----------------------->\n");
		for (int i=0; i<this.size(); i++) {
			builder.append(((Source)this.get(i)).toString()).append("\n");
		}
		return builder.toString();
	}
}
