package com.tortator.model;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Node of a two-level section tree: the top section comes from "cid" and its subsections from the
 * "desc" array. Each child holds a back-reference in parent and copies the top section's parentId,
 * not its id.
 */
public class Section {

	public String id;
	public String name;
	public String parentId;
	public SectionList children;
	
	public Section parent;
	
	/**
	 * Any Exception, such as a missing key or a "desc" element that is not a JSONObject, ends the
	 * parse; the partly built section is returned with the children added so far. children stays
	 * null if "desc" is absent.
	 */
	public static Section fromJson(JSONObject obj) {
		Section s = null;
		if ((obj != null) && (obj.length() > 0)) {
			try {
				s = new Section();
				s.id = obj.getString("cid");
				s.name = obj.getString("name");
				s.parentId = obj.getString("parent");
				JSONArray descList = obj.getJSONArray("desc");
				s.children = new SectionList();
				for(int i=0; i<descList.length(); i++) {
					JSONObject desc = (JSONObject)descList.get(i);
					Section d = new Section();
					d.parent = s;
					d.id = desc.getString("scid");
					d.name = desc.getString("name");
					// Subsections copy the parent's parentId; the link to their own parent is kept
					// in the parent field.
					d.parentId = s.parentId;
					s.children.add(d);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return s;
	}

	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(name);
		builder.append("(").append(id) .append(")");
		// parentId follows the closing parenthesis with no separator.
		builder.append(parentId).append("\n");
		if ((children != null) && (children.size()>0)) {
			for(Iterator iter = children.iterator(); iter.hasNext(); ) {
				Section s = (Section)iter.next();
				builder.append("   ").append(s.name)
				    .append("(").append(s.id).append(") ")
				    .append(s.parentId).append("   ");
			}
		}
		return builder.toString();
	}
}
