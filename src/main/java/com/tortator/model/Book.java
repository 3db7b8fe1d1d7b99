/*
 * Holds one book's metadata and its download links grouped by file format, built from JSON by one
 * of three static factories that each read a different set of keys. fromJson fills everything and
 * uses parseLinks for each format, so a missing format array gives a null list without stopping
 * the parse. fromBookIdJson and fromSimpleJson read only a few identity fields. linkListContaining
 * maps a FileLink back to the list that holds it, toJson writes only id, name, thumb and author,
 * and toString prints the metadata followed by the txt, epub and pdf links.
 */
package com.tortator.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Book {
	public String id;
	public String name;
	public String thumb;
	public String author;
	public String publisher;
	public String publishInfo;
	public String intro;
	/**
	 * Raw list that fromJson fills with the strings of the JSON "tags" array; it stays null if
	 * that array is absent.
	 */
	public List tags;

	public FileLinkList txtLinks;
	public FileLinkList pdfLinks;
	public FileLinkList epubLinks;
	public FileLinkList rarLinks;
	public FileLinkList docLinks;
	public FileLinkList unknownLinks;

	public Book() {

	}

	public Book(String name, String id) {
		this.name = name;
		this.id = id;
	}

	/**
	 * Copies only name, id and thumb, so author, intro, tags and every link list stay null.
	 */
	public Book(NamedItem item) {
		this.name = item.name;
		this.id = item.id;
		this.thumb = item.thumb;
	}

	/**
	 * Returns null only for a null or empty object. Keys are read in the order below, and the
	 * first missing scalar key, a missing "links" object or a missing "tags" array ends the parse;
	 * that field and all later ones stay null, but the partly filled Book is still returned.
	 */
	public static Book fromJson(JSONObject obj) {
		Book b = null;
		if ((obj != null) && (obj.length() > 0)) {
			try {
				b = new Book();
				b.id = obj.getString("id");
				b.name = obj.getString("name");
				b.thumb = obj.getString("thumb");
				b.author = obj.getString("author");
				b.publisher = obj.getString("pub");
				b.publishInfo = obj.getString("pub");
				b.intro = obj.getString("intro");
				
				// links
				JSONObject links = obj.getJSONObject("links");
				b.txtLinks = parseLinks(links, "txt");
				b.pdfLinks = parseLinks(links, "pdf");
				b.epubLinks = parseLinks(links, "epub");
				b.rarLinks = parseLinks(links, "rar");
				b.docLinks = parseLinks(links, "doc");
				// After parsing, every link under this key has its format rewritten to "txt".
				b.unknownLinks = parseLinks(links, "未知");
				if (b.unknownLinks != null) {
					b.unknownLinks.setFormat("txt");
				}
				
				// tags
				JSONArray tags = obj.getJSONArray("tags");
				b.tags = new ArrayList();
				for(int i=0; i<tags.length(); i++)
					b.tags.add(tags.getString(i));
			} catch (JSONException e) {
			}
		}
		return b;
	}
	
	/**
	 * Prints the stack trace and returns null when the key is absent from links.
	 */
	private static FileLinkList parseLinks(JSONObject links, String key) {
		try {
			return FileLinkList.fromJson(links.getJSONArray(key));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Takes the id from the "bookid" key rather than "id"; author, links and tags stay null, and a
	 * missing key leaves it and the later fields unset.
	 */
	public static Book fromBookIdJson(JSONObject obj) {
		Book b = null;
		if ((obj != null) && (obj.length() > 0)) {
			try {
				b = new Book();
				b.id = obj.getString("bookid");
				b.name = obj.getString("name");
				b.thumb = obj.getString("thumb");
			} catch (JSONException e) {
			}
		}
		return b;
	}
	
	/**
	 * Reads only id, name, thumb and author; links and tags stay null, and a missing key leaves
	 * the remaining fields unset.
	 */
	public static Book fromSimpleJson(JSONObject obj) {
		Book b = null;
		if ((obj != null) && (obj.length() > 0)) {
			try {
				b = new Book();
				b.id = obj.getString("id");
				b.name = obj.getString("name");
				b.thumb = obj.getString("thumb");
				b.author = obj.getString("author");
			} catch (JSONException e) {
			}
		}
		return b;
	}
	
	/**
	 * Checks the lists in the fixed order txt, epub, pdf, rar, doc, unknown and returns the first
	 * one containing f, or null if none does. FileLink does not override equals, so contains
	 * matches the same object, not an equal url.
	 */
	public FileLinkList linkListContaining(FileLink f) {
		if ((txtLinks != null) && txtLinks.contains(f)) {
			return txtLinks;
		} else if ((epubLinks != null) && epubLinks.contains(f)) {
			return epubLinks;
		} else if ((pdfLinks != null) && pdfLinks.contains(f)) {
			return pdfLinks;
		} else if ((rarLinks != null) && rarLinks.contains(f)) {
			return rarLinks;
		} else if ((docLinks != null) && docLinks.contains(f)) {
			return docLinks;
		} else if ((unknownLinks != null) && unknownLinks.contains(f)) {
			return unknownLinks;
		} else
			return null;
	}
	
	/**
	 * Serializes only id, name, thumb and author. Any exception returns null rather than a partly
	 * built object.
	 */
	public JSONObject toJson() {
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put("id", id);
			obj.put("name", name);
			obj.put("thumb", thumb);
			obj.put("author", author);
		} catch (Exception ex) {
			ex.printStackTrace();
			obj = null;
		}
		return obj;
	}

	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(name).append("\n");
		builder.append(id).append("\n");
		builder.append(author).append("\n");
		builder.append(thumb).append("\n");
		// The publisher and publishInfo lines are skipped when null or empty, while name, id,
		// author and thumb are printed even when null.
		if ((publisher != null) && (publisher.length() > 0)) {
			builder.append(publisher).append("\n");
		}
		if ((publishInfo != null) && (publishInfo.length() > 0)) {
			builder.append(publishInfo).append("\n");
		}
		builder.append(intro);
		
		// Only the txt, epub and pdf lists are printed; the rar, doc and unknown lists are not.
		if (this.txtLinks != null && !this.txtLinks.isEmpty()) {
			builder.append("\n----------- TEXT Links -------------\n");
			Iterator iter = this.txtLinks.iterator();
			while (iter.hasNext()) {
				builder.append(((FileLink)iter.next()).toString())
					.append("\n\n");
			}
		}
		
		if (this.epubLinks != null && !this.epubLinks.isEmpty()) {
			builder.append("\n----------- EPUB Links -------------\n");
			Iterator iter = this.epubLinks.iterator();
			while (iter.hasNext()) {
				builder.append(((FileLink)iter.next()).toString())
					.append("\n\n");
			}
		}
		
		if (this.pdfLinks != null && !this.pdfLinks.isEmpty()) {
			builder.append("\n----------- PDF Links -------------\n");
			Iterator iter = this.pdfLinks.iterator();
			while (iter.hasNext()) {
				builder.append(((FileLink)iter.next()).toString())
					.append("\n\n");
			}
		}
		
		return builder.toString();
	}
}
