package com.tortator.ui.activity;

import com.tortator.ui.uicontrols.ItemList;

class UnZipLoadThread extends Thread {
	final UnZipActivity activity;

	UnZipLoadThread(UnZipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The list, or null, goes to the handler as message 0.
		ItemList items = activity.resolveIntentEntries();
		activity.handler.obtainMessage(0, items).sendToTarget();
	}
}
