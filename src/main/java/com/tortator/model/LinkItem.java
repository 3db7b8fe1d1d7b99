package com.tortator.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkItem {
	public String url;
	public String type;	// book, board, tag, apk, web
	public String title;
	public String extra;
	public int id;
	

	public LinkItem() {	}
	
	/**
	 * Parameters come in the order url, type, extra, title, id, so extra comes before title.
	 */
	public LinkItem(String url, String type, String extra, String title, int id) {
		this.url = url;
		this.type = type;
		this.title = title;
		this.extra = extra;
		this.id = id;
	}

	/**
	 * Returns null only for a null or empty object. Keys are read in the constructor's order; a
	 * missing key leaves it and all later fields unset.
	 */
	public static LinkItem fromJson(JSONObject obj) {
		LinkItem item = null;
		if (obj != null && obj.length() > 0) {
			try {
				item = new LinkItem();
				item.url = obj.getString("url");
				item.type = obj.getString("type");
				item.extra = obj.getString("extra");
				item.title = obj.getString("title");
				item.id = obj.getInt("id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return item;
	}
	
	/**
	 * Type checks ignore case and return false when type is null, so "Tag" and "TAG" both count as
	 * a tag.
	 */
	public boolean isTag() {
		return type != null && type.equalsIgnoreCase("tag");
	}
	
	public boolean isBoard() {
		return type != null && type.equalsIgnoreCase("board");
	}
	
	public boolean isBook() {
		return type != null && type.equalsIgnoreCase("book");
	}
	
	public boolean isApk() {
		return type != null && type.equalsIgnoreCase("apk");
	}
	
	public boolean isWeb() {
		return type != null && type.equalsIgnoreCase("web");
	}

	public String toString() {
		return title + " Url:" + url + " Id:" + id + " Type:" + type +" Extra:" + extra;
	}
}
