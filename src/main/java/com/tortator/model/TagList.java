package com.tortator.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * List of Tag objects parsed from a JSON array; total is a separate figure, never set here,
 * printed as the toString header.
 */
public class TagList extends ArrayList{

	public int total;

	/**
	 * Returns null for a null array; non-object elements are logged and skipped, and empty
	 * objects, which Tag.fromJson turns into null, are dropped.
	 */
	public static TagList fromJson(JSONArray arr) {
		TagList list =null;
		if(arr !=null){
			list = new TagList();
			for(int i=0;i<arr.length();i++){
				try {
					Tag obj=Tag.fromJson(arr.getJSONObject(i));
					if(obj!=null){
						list.add(obj);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	public String toString(){
		StringBuilder builder = new StringBuilder();
		builder.append("===========> Total(").append(total).append(")\n");
		
		for (int i = 0; i < this.size(); i++) {
			builder.append(((Tag)get(i)).toString()).append("\n\n");
		}
		return builder.toString();
	}

}
