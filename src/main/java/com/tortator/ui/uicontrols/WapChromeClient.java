/*
 * Chrome client for WapView's WebView: it filters JavaScript alerts by WapView's enableJsAlert
 * flag and passes load progress to WapView's progress overlay.
 */
package com.tortator.ui.uicontrols;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WapChromeClient extends WebChromeClient {

	final WapView wapView;
	
	WapChromeClient(WapView wapView) {
		super();
		this.wapView = wapView;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {

		boolean ret = false;

		if (wapView.enableJsAlert) {

			// With alerts enabled, this one fixed message is confirmed silently, and any other
			// message gets the default handling.
			if (message != null && message.equalsIgnoreCase("请到系统设置里面清空数据")) {
				result.confirm();
				ret = true;
			} else {
				ret = super.onJsAlert(view, url, message, result);
			}
		} else {
			// With alerts disabled, every alert is confirmed and reported as handled, so the page
			// carries on without a dialog.
			ret = true;
			result.confirm();
		}

		return ret;
	}

	/**
	 * 更新网页加载进度
	 */
	@Override
	public void onProgressChanged(WebView view, int progress) {
		if (wapView.progressView != null) {
			wapView.progressView.updateProgress(progress);
		}
	}

}
