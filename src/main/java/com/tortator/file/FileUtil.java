/*
 * Path and copy helpers. exists counts a null path as missing, and ensureDirectory creates the
 * folder with its parents only when nothing is at the path.
 */
package com.tortator.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}

	public static void createDirectory(String path) {
		new File(path).mkdirs();
	}

	public static void ensureDirectory(String path) {
		if (!exists(path))
			createDirectory(path);
	}

	/**
	 * Leaves an existing dst alone unless overwrite is set.
	 */
	public static boolean copyFile(String src, String dst, boolean overwrite) {
		if (!overwrite && exists(dst))
			return false;
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			// FileOutputStream truncates an existing dst, so with overwrite set its old content is
			// replaced.
			out = new FileOutputStream(dst);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			return true;
		} catch (Exception e) {
			// A copy that fails partway can leave a partial dst behind.
			return false;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (Exception e) {
			}
		}
	}
}
