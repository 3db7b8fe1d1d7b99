/*
 * The item list is built once, at construction, from dir.listFiles(filter). The sort methods
 * reorder that list in place. findFile looks at the folder on disk, not at the list.
 */
package com.tortator.file;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists one folder: the folders and files the filter accepts, as FileItems.
 */
public class FileScanner {
	public File directory;
	public List items = new ArrayList();

	public FileScanner(File dir, FileFilter filter) {
		directory = dir;
		File[] files = dir.listFiles(filter);
		// listFiles gives null when dir is not a readable folder, and items then stays empty.
		if (files != null) {
			for (int i = 0; i < files.length; i++)
				items.add(new FileItem(files[i]));
		}
	}

	private void sort(Comparator comparator, boolean descending) {
		Collections.sort(items, descending ? Collections.reverseOrder(comparator) : comparator);
	}

	public void sortByName(boolean descending) {
		sort(new Comparator() {
			public int compare(Object a, Object b) {
				// Case is ignored, so "apple" sorts before "Banana".
				return ((FileItem) a).name.compareToIgnoreCase(((FileItem) b).name);
			}
		}, descending);
	}

	public void sortByDate(boolean descending) {
		sort(new Comparator() {
			public int compare(Object a, Object b) {
				long x = ((FileItem) a).lastModified, y = ((FileItem) b).lastModified;
				return x < y ? -1 : x == y ? 0 : 1;
			}
		}, descending);
	}

	public void sortBySize(boolean descending) {
		sort(new Comparator() {
			public int compare(Object a, Object b) {
				// Size is read from disk at each comparison, while date uses the value FileItem
				// took at construction.
				long x = ((FileItem) a).file.length(), y = ((FileItem) b).file.length();
				return x < y ? -1 : x == y ? 0 : 1;
			}
		}, descending);
	}

	/**
	 * The path of the file of that name in the folder, or null.
	 */
	public String findFile(String name) {
		File file = new File(directory, name);
		// A folder of that name also gives null.
		return file.isFile() ? file.getAbsolutePath() : null;
	}
}
