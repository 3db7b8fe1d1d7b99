/*
 * Maps a file extension to a MIME type string from a fixed table built on the first call.
 */
package com.tortator.util;

import java.util.HashMap;

public class MimeTypes {
	/**
	 * Stays null until the first getMimeType call fills it.
	 */
	static private HashMap mimeMap = null;

	static public String getMimeType(String format) {
		if (mimeMap == null) {
			mimeMap = new HashMap();
			mimeMap.put("txt", "text/plain");
			mimeMap.put("umd", "text/plain");
			mimeMap.put("html", "text/html");
			mimeMap.put("htm", "text/html");
			mimeMap.put("xhtml", "text/html");
			mimeMap.put("chm", "text/html");
			mimeMap.put("pdf", "application/pdf");
			mimeMap.put("doc", "application/msword");
			mimeMap.put("bmp", "image/*");
			mimeMap.put("jpg", "image/*");
			mimeMap.put("jpeg", "image/*");
			mimeMap.put("gif", "image/*");
			mimeMap.put("png", "image/*");
			mimeMap.put("wav", "audio/x-wav");
			mimeMap.put("wma", "audio/x-ms-wma");
			mimeMap.put("wmv", "video/x-ms-wmv");
			mimeMap.put("wmv", "video/x-ms-wmv");
			mimeMap.put("mp3", "audio/x-mpeg");
			mimeMap.put("mp4", "video/mp4");
			mimeMap.put("mpg", "video/mpeg");
			mimeMap.put("3gp", "video/3gpp");
			mimeMap.put("avi", "video/x-msvideo");
			mimeMap.put("apk", "application/vnd.android.package-archive");
			mimeMap.put("epub", "application/epub+zip");
			mimeMap.put("zip", "application/zip");
			mimeMap.put("rar", "application/rar");
		}
		// Extensions match without a dot and in any case, so "PDF" gives application/pdf; ".pdf",
		// empty, null or unlisted input gives null.
		if (format != null && format.length() > 0) {
			format = format.toLowerCase();
			if (mimeMap.containsKey(format))
				return (String) mimeMap.get(format);
		}
		return null;
	}
}
