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
				return ((FileItem) a).name.compareToIgnoreCase(((FileItem) b).name);
			}
		}, descending);
	}

	public void sortByDate(boolean descending) {
		sort(new Comparator() {
			public int compare(Object a, Object b) {
				return Long.compare(((FileItem) a).lastModified, ((FileItem) b).lastModified);
			}
		}, descending);
	}

	public void sortBySize(boolean descending) {
		sort(new Comparator() {
			public int compare(Object a, Object b) {
				return Long.compare(((FileItem) a).file.length(), ((FileItem) b).file.length());
			}
		}, descending);
	}

	/**
	 * The path of the file of that name in the folder, or null.
	 */
	public String findFile(String name) {
		File file = new File(directory, name);
		return file.isFile() ? file.getAbsolutePath() : null;
	}
}
