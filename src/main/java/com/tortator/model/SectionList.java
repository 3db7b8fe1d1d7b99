package com.tortator.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * List of Section objects parsed from a JSON array, with each section's text separated by blank
 * lines.
 */
public class SectionList extends ArrayList
{
    
	/**
	 * Returns null for a null array; non-object elements are logged and skipped, and empty objects
	 * are dropped.
	 */
	public static SectionList fromJson(JSONArray arr)
	{
		SectionList list = null;
		if (arr != null) {
			list = new SectionList();
			for (int i = 0; i < arr.length(); i++) {
				try {
					Section obj = Section.fromJson(arr.getJSONObject(i));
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
			builder.append(((Section) get(i)).toString()).append("\n\n");
		}
		return builder.toString();
	}
}
