package com.tortator.model;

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
