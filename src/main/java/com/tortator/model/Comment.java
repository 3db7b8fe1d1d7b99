package com.tortator.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User comment read from a JSON object, with all six fields kept as strings.
 */
public class Comment {

	public String user;
	public String time;
	public String content;
	public String url;
	public String source;
	public String rating;
	
	/**
	 * Returns null only for a null or empty object. Keys are read as time, content, user, source,
	 * url, rating, and the first missing key leaves it and every later field null in the returned
	 * Comment.
	 */
	public static Comment fromJson(JSONObject obj) {
		Comment c = null;
		if ((obj != null) && (obj.length() >0)) {
			try {
				c = new Comment();
				c.time = obj.getString("time");
				c.content = obj.getString("content");
				c.user = obj.getString("user");
				c.source = obj.getString("source");
				c.url = obj.getString("url");
				c.rating = obj.getString("rating");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return c;
	}
	
	/**
	 * Prints user, time, source, content and url, one per line; rating is not included.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(user).append("\n");
		builder.append(time).append("\n");
		builder.append(source).append("\n");
		builder.append(content).append("\n");
		builder.append(url).append("\n");
		return builder.toString();
	}
}
