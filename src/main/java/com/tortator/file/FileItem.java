package com.tortator.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * One entry of a folder listing, and helpers for file paths.
 */
public class FileItem {
	public String name;
	public String path;
	public File file;
	// a regular file, not a folder
	public boolean isBook;
	public long lastModified;

	public FileItem(File file) {
		this.file = file;
		name = file.getName();
		path = file.getAbsolutePath();
		isBook = file.isFile();
		lastModified = file.lastModified();
	}

	public String getDetail() {
		return formatSize(file.length());
	}

	/**
	 * The extension without the dot, or null: "a/b.txt" gives "txt".
	 */
	public static String getExtension(String path) {
		int pos = path.lastIndexOf('.');
		return pos > path.lastIndexOf('/') ? path.substring(pos + 1) : null;
	}

	/**
	 * The path without ".ext", or null when it has no extension.
	 */
	public static String stripExtension(String path) {
		String ext = getExtension(path);
		return ext != null ? path.substring(0, path.length() - ext.length() - 1) : null;
	}

	public static String getFileName(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public static String getDirectory(String path) {
		return new File(path).getParent();
	}

	/**
	 * The folder an archive is extracted into: "a.rar" gives "a_rar".
	 */
	public static String toFolderName(String name) {
		return name.replace('.', '_');
	}

	public static String formatSize(long size) {
		if (size < 1024)
			return size + "B";
		if (size < 1024 * 1024)
			return String.format("%.1fK", size / 1024.0);
		return String.format("%.1fM", size / (1024.0 * 1024));
	}

	// judged by the first bytes, whatever the extension
	public static boolean isRar(String path) {
		return startsWith(path, "Rar!");
	}

	public static boolean isZip(String path) {
		return startsWith(path, "PK\3\4");
	}

	private static boolean startsWith(String path, String magic) {
		byte[] head = new byte[magic.length()];
		try {
			InputStream in = new FileInputStream(path);
			int n = in.read(head);
			in.close();
			return n == head.length && new String(head, "ISO-8859-1").equals(magic);
		} catch (Exception e) {
			return false;
		}
	}
}
