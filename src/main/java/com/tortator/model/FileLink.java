package com.tortator.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One downloadable file, described by its url, format, size and password as strings and converted
 * to and from a JSON object that uses those same four keys.
 */
public class FileLink {
	
	public String format;
	public String size;
	public String url;
	public String password;
	
	/**
	 * Returns null only for a null or empty object. Keys are read as url, format, size, password,
	 * and a missing one leaves it and the rest null in the returned link.
	 */
	public static FileLink fromJson(JSONObject obj) {
		FileLink l = null;
		if ((obj != null) && (obj.length() > 0)) {
			try {
				l = new FileLink();
				l.url = obj.getString("url");
				l.format = obj.getString("format");
				l.size = obj.getString("size");
				l.password = obj.getString("password");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return l;
	}
	
	/**
	 * A JSONException discards the object and returns null; FileLinkList.toJson leaves such links
	 * out.
	 */
	public JSONObject toJson() {
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put("url", url);
			obj.put("format", format);
			obj.put("size", size);
			obj.put("password", password);
		} catch (JSONException ex) {
			ex.printStackTrace();
			obj = null;
		}
		return obj;
	}
	
	/**
	 * Compares urls ignoring case. A null or empty url on either side never matches, so two links
	 * that both have empty urls are not treated as equal.
	 */
	public final boolean urlEquals(String anotherUrl) {
		if ((this.url == null) || (this.url.length() < 1)) {
			return false;
		}
		if ((anotherUrl == null) || (anotherUrl.length() < 1)) {
			return false;
		}
		if (this.url.equalsIgnoreCase(anotherUrl)) {
			return true;
		}
		return false;
	}
	
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(url).append(", ");
		builder.append(format).append(", ");
		builder.append(size).append(", ");
		builder.append(password);
		return builder.toString();
	}
}
