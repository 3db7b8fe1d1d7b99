/*
 * A browser panel combining a WebView, a progress overlay at the bottom, and an icon toolbar whose
 * first four slots are used. Page loads go through loadAsync, which starts a thread running
 * PageLoadTask to HEAD-check the url. The status is posted back to WapHandler, which shows the
 * bundled 404 page or calls loadUrl with the script url in jsUrl. Toolbar clicks reach onViewClick
 * and map to home, back, forward, and a slot that either finishes the activity or reopens the page
 * in a new WAPActivity. The jsUrl field is written from the worker thread and read on the
 * handler's thread.
 */
package com.tortator.ui.uicontrols;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tortator.R;
import com.tortator.ui.activity.WAPActivity;
import com.tortator.util.NetworkUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

public class WapView extends LinearLayout implements ViewClickListener {
	FrameLayout container;
	WebView webView;
	IconToolbar toolbar;
	ProgressOverlay progressView;
	String homeUrl;
	String homeJsUrl;
	String activityTitle;
	/**
	 * Script url for the page being loaded. PageLoadTask and loadUrl set it; loadAsync and setHome
	 * clear it.
	 */
	String jsUrl;
	/**
	 * Passed on when slot 3 reopens the page in a new activity; loadAsync and setHome reset it to
	 * null.
	 */
	String currentJsUrl;
	/**
	 * Set to true again whenever the home button starts a home load.
	 */
	boolean pendingHome = true;
	boolean enableFinishActivity = true;
	boolean enableJsAlert = true;
	/**
	 * Created on the constructing thread, so WapHandler's messages are handled on that thread's
	 * looper.
	 */
	Handler handler = new WapHandler(this);

	public WapView(Context context) {
		this(context, null);
	}

	public WapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Returns the status of a HEAD request, or 404 if anything is thrown, so an unreachable host
	 * is treated like a missing page. For example, a timeout yields 404 and WapHandler shows the
	 * bundled error page. The call blocks on the network; PageLoadTask runs it on the thread
	 * loadAsync starts.
	 */
	int checkUrlStatus(String url) {

		int statusCode = HttpStatus.SC_NOT_FOUND;

		try {
			HttpHead httpHead = new HttpHead(url);
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(httpHead);
			statusCode = response.getStatusLine().getStatusCode();
			httpClient.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

		return statusCode;
	}

	final void loadUrl(String url, String jsUrl) {
		this.jsUrl = jsUrl;
		webView.loadUrl(url);
	}

	/**
	 * Switches the back and forward icons between enabled and disabled images to match the WebView
	 * history. The disabled icons stay clickable, but onViewClick checks the history again before
	 * navigating.
	 */
	final void updateNavigationIcons() {

		if (webView.canGoBack()) {
			toolbar.setItemIcon(1, R.drawable.ic_navbar_back, 1);
		} else {
			toolbar.setItemIcon(1, R.drawable.ic_navbar_back_disabled, 1);
		}

		if (webView.canGoForward()) {
			toolbar.setItemIcon(2, R.drawable.ic_navbar_forward, 2);
		} else {
			toolbar.setItemIcon(2, R.drawable.ic_navbar_forward_disabled, 2);
		}
	}

	public WebView getWebView() {
		return webView;
	}

	protected void initViews(Context context) {
		// Passing this view as root attaches the inflated layout to it.
		LayoutInflater.from(context).inflate(R.layout.wap_view, this);

		setOrientation(VERTICAL);

		container = (FrameLayout) findViewById(R.id.wap_container);

		// 进度条
		progressView = new ProgressOverlay(getContext(), null);
		// Bottom gravity places the overlay along the bottom edge of the web container.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM);
		container.addView(progressView, params);

		// 操作菜单
		toolbar = (IconToolbar) findViewById(R.id.wap_toolbar);
		// Slot indices here match the cases in onViewClick, which subtracts toolButton0 from the view
		// id. Slot 3 starts with the home icon, matching the default enableFinishActivity of true.
		toolbar.setItemIcon(0, R.drawable.ic_navbar_home_default, 0);
		toolbar.setItemIcon(1, R.drawable.ic_navbar_back, 1);
		toolbar.setItemIcon(2, R.drawable.ic_navbar_forward, 2);
		toolbar.setItemIcon(3, R.drawable.ic_navbar_home, 3);
		toolbar.setBackgroundResource(R.drawable.bg_toobar_browser);
		toolbar.setSelector(R.drawable.bg_toolbar_item_selectable);
		toolbar.setOnClickListener(this);

		// 设置网页
		webView = (WebView) findViewById(R.id.wap_wap_web_view);
		webView.setWebViewClient(new WapViewClient(this));
		// The chrome client reads enableJsAlert and progressView from this view on each callback.
		webView.setWebChromeClient(new WapChromeClient(this));

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		NetworkUtil.configureWebView(webView, true);

		// The sync manager must exist before onViewClick calls CookieSyncManager.getInstance.
		CookieSyncManager.createInstance(context);
		CookieManager.getInstance().setAcceptCookie(true);

		// 开始前，先清除cache
		webView.clearCache(true);
		// History is cleared too, so the first page starts with nothing to go back to.
		webView.clearHistory();
	}

	@Override
	public void onViewClick(View view) {
		// Button ids must be consecutive from toolButton0. Any other offset, slot 4 included, falls
		// through with no action.
		switch (view.getId() - R.id.toolButton0) {
		case 0:
			// 首页
			if (homeUrl != null) {
				this.loadAsync(homeUrl, homeJsUrl, activityTitle);
				pendingHome = true;
			}
			break;
		case 1:
			// 后退
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;
		case 2:
			// 前进
			if (webView.canGoForward()) {
				webView.goForward();
			}
			break;
		case 3:
			// 关闭当前窗口，或者在新窗口中打开当前页面
			CookieSyncManager.getInstance().sync();

			// When true, the hosting activity is finished, so the context must be an Activity.
			// When false, the page's original url opens in a new WAPActivity.
			if (enableFinishActivity) {
				((Activity) getContext()).finish();
			} else {
				// With no original url there is no page to reopen, so no new window is started.
				if (webView.getOriginalUrl() != null) {
					WAPActivity.launch(getContext(), webView.getOriginalUrl(),
							currentJsUrl, activityTitle);
				}
			}
			break;
		}
	}

	public void loadAsync(String url, String jsUrl, String viewTitle) {
		// Both script urls are cleared up front. PageLoadTask sets jsUrl only when the status is
		// below 400, and WapHandler then loads the url on the handler's thread.
		this.jsUrl = null;
		currentJsUrl = null;
		// The title is stored now and used if slot 3 later reopens the page.
		this.activityTitle = viewTitle;
		// Each call starts its own thread, so the status check never blocks the caller.
		new Thread(new PageLoadTask(this, url, jsUrl)).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back walks the WebView history first and passes the key on only when there is none.
			if (webView.canGoBack()) {
				webView.goBack();
				handled = true;
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}

		return handled;
	}

	/**
	 * Slot 3's icon is changed to match: home when finishing the activity, reload when reopening
	 * the page.
	 */
	public void setEnableFinishActivity(boolean enableFinishActivity) {
		this.enableFinishActivity = enableFinishActivity;

		if (this.enableFinishActivity) {
			toolbar.setItemIcon(3, R.drawable.ic_navbar_home, 3);
		} else {
			toolbar.setItemIcon(3, R.drawable.ic_navbar_reload, 3);
		}
	}

	public void setEnableJsAlert(boolean enableJsAlert) {
		this.enableJsAlert = enableJsAlert;
	}

	/**
	 * Only records home; nothing loads until the home button or a loadAsync call. Both script urls
	 * are reset so an earlier page's script is not reused.
	 */
	public void setHome(String url, String jsUrl, String viewTitle) {
		homeUrl = url;
		homeJsUrl = jsUrl;
		activityTitle = viewTitle;
		currentJsUrl = null;
		this.jsUrl = null;
	}
}
