/*
 * Runs on the thread started by WapView.loadAsync: it HEAD-checks the url through WapView, keeps
 * the script url on success, and posts the status and url to WapView's handler.
 */
package com.tortator.ui.uicontrols;

import android.os.Message;

import org.apache.http.HttpStatus;

class PageLoadTask implements Runnable {

	final WapView wapView;
	
	final String url;
	final String jsUrl;

	PageLoadTask(WapView wapView, String url, String jsUrl) {
		super();
		this.wapView = wapView;
		this.url = url;
		this.jsUrl = jsUrl;
	}

	@Override
	public void run() {

		int statusCode = wapView.checkUrlStatus(url);
		// The script url is kept only for statuses below 400.
		if (statusCode < HttpStatus.SC_BAD_REQUEST) {
			wapView.jsUrl = jsUrl;
		}

		// The status code travels as the message's what and the url as obj; WapHandler reads them
		// back from there.
		wapView.handler.sendMessage(Message.obtain(wapView.handler, statusCode, url));
	}

}
