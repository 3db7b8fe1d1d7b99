/*
 * Handles PageLoadTask's result on the thread that created WapView. A status of 400 or above shows
 * the bundled 404 page; otherwise the url is loaded with the script url PageLoadTask kept.
 */
package com.tortator.ui.uicontrols;

import android.os.Handler;
import android.os.Message;

import org.apache.http.HttpStatus;

class WapHandler extends Handler {

	final WapView wapView;

	WapHandler(WapView wapView) {
		super();
		this.wapView = wapView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what >= HttpStatus.SC_BAD_REQUEST) {
			wapView.webView.loadUrl("file:///android_asset/404.htm");
		} else {
			wapView.loadUrl((String) msg.obj, wapView.jsUrl);
		}
	}
}
