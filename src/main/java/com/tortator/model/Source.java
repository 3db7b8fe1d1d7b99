package com.tortator.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable source record with five string fields (name, id, channel, type, mode), read from a
 * JSON object.
 */
public class Source implements Serializable{

	public String name;
	public String id;
	public String channel;
	public String type;
	public String mode;
	
	/**
	 * Returns null only for a null or empty object. Keys are read as id, name, channel, type,
	 * mode, and a missing one leaves it and the rest null.
	 */
	public static Source fromJson(JSONObject obj) {
		Source s = null;
		if ((obj != null) && (obj.length() > 0)) {
			try {
				s = new Source();
				s.id = obj.getString("id");
				s.name = obj.getString("name");
				s.channel = obj.getString("channel");
				s.type = obj.getString("type");
				s.mode = obj.getString("mode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return s;

	}
	
	public String toString() {
		return name + " Id:" + id + " Channel:" + channel +" Type:" + type +" Mode:" + mode;
	}
}
