/*
 * Sends a WebView's page events back to its WapView. Page start resets the progress overlay to 0
 * and fades it in, while page finish and errors set it to 100 and fade it out. Every URL the page
 * navigates to is loaded in the same view. On page finish, a pending home request clears the
 * history once, and the navigation icons are refreshed on both finish and history updates.
 */
package com.tortator.ui.uicontrols;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WapViewClient extends WebViewClient
{
	final WapView wapView;
	
	WapViewClient(WapView wapView) {
		super();
		this.wapView = wapView;
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url,boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);
		wapView.updateNavigationIcons();
		
		// jsUrl is consumed once here: it is copied to currentJsUrl, loaded when non-null, then
		// cleared so the next history update does not load it again.
		wapView.currentJsUrl = wapView.jsUrl;
		if (wapView.jsUrl!=null) {
			wapView.webView.loadUrl(wapView.jsUrl);
		}
		wapView.jsUrl = null;
		
		// A stored activity title is shown once as a toast after the next history update, then
		// cleared.
		if (wapView.activityTitle!=null) {
			ToastHelper.showTextWithGravity((Activity)wapView.getContext(),wapView.activityTitle,1000,0);
			wapView.activityTitle = null;
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if ( wapView.progressView != null)  {
			wapView.progressView.updateProgress(100);
			wapView.progressView.fadeOut();
		}
		if (wapView.pendingHome){
			wapView.pendingHome = false;
			wapView.webView.clearHistory();
		}
		wapView.updateNavigationIcons();
		super.onPageFinished( wapView.webView, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (wapView.progressView != null) {
			wapView.progressView.updateProgress(0);
			wapView.progressView.fadeIn();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
		super.onReceivedError( view, errorCode, description, failingUrl);
		if (wapView.progressView != null) {
			wapView.progressView.updateProgress(100);
			wapView.progressView.fadeOut();
		}
		
		// On error, jsUrl is moved to currentJsUrl and dropped without being loaded.
		wapView.currentJsUrl = wapView.jsUrl;
		wapView.jsUrl = null;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
