/*
 * Runs UnZipActivity.extractRarEntry on its own thread. The item's tag must hold a FileHeader, or
 * run fails with a ClassCastException.
 */
package com.tortator.ui.activity;

import com.github.junrar.rarfile.FileHeader;

import com.tortator.ui.uicontrols.ListItem;

/**
 * Extracts and opens a RAR entry.
 */
class RarExtractThread extends Thread {
	final UnZipActivity activity;
	final ListItem item;

	RarExtractThread(UnZipActivity activity, ListItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void run() {
		activity.extractRarEntry((FileHeader) item.tag);
	}
}
