/*
 * Runs UnZipActivity.extractZipEntry on its own thread. The item's tag must hold a
 * ZipArchiveEntry, or run fails with a ClassCastException.
 */
package com.tortator.ui.activity;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

import com.tortator.ui.uicontrols.ListItem;

/**
 * Extracts and opens a ZIP entry.
 */
class ZipExtractThread extends Thread {
	final UnZipActivity activity;
	final ListItem item;

	ZipExtractThread(UnZipActivity activity, ListItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void run() {
		activity.extractZipEntry((ZipArchiveEntry) item.tag);
	}
}
