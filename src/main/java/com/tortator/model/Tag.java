package com.tortator.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tag read from JSON with a name, a url and a count that defaults to 0.
 */
public class Tag {
	
	public String name;
	public String url;
	public int count = 0;
	
	/**
	 * Keys are read as url, count, name; a missing key or a non-integer count leaves the later
	 * fields unset.
	 */
	public static Tag fromJson(JSONObject obj) {
		Tag tag =null;
		if(obj != null && obj.length() >0){
			try {
				tag=new Tag();
				tag.url=obj.getString("url");
				tag.count=obj.getInt("count");
				tag.name=obj.getString("name");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return tag;
	}
	
	public String toString(){
		return name + " Count:" + count + " Id:" + url;
	}

}
