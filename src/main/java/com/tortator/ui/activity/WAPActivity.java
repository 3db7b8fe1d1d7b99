/*
 * Opens a web page in a WapView from a URL plus an optional script URL and tip text. launch checks
 * the URL and the network and passes the three values as intent extras. onCreate reads them back
 * from saved state if there is any, else from the extras, and onSaveInstanceState stores them so a
 * recreated activity loads the same page.
 */
package com.tortator.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import com.tortator.R;
import com.tortator.ui.uicontrols.ToastHelper;
import com.tortator.ui.uicontrols.WapView;
import com.tortator.util.Analytics;
import com.tortator.util.NetworkUtil;
import com.tortator.util.StringUtil;

public class WAPActivity extends Activity {
	String url = null;
	String jsUrl = null;
	String tipText = null;

	WapView wapView;

	/**
	 * Returns false without starting anything for an empty URL, when offline (after a toast) or on
	 * any exception; the toast cast needs an Activity context, and any other context throws a
	 * ClassCastException that is caught, returning false.
	 */
	public static boolean launch(Context context, String url, String jsUrl, String tipText) {
		try {
			if (StringUtil.isEmpty(url)) {
				return false;
			}

			if (!NetworkUtil.isNetworkAvailable(context)) {
				ToastHelper.showResId((Activity)context, R.string.tips_no_network);
				return false;
			}
			
			Intent intent = new Intent(context, WAPActivity.class);
			if (null != intent) {
				intent.putExtra("IP_WAP_URL", url);
				// Optional extras are added only when non-empty, so readArguments sees them as
				// absent.
				if (!StringUtil.isEmpty(jsUrl)) {
					intent.putExtra("IP_WAP_URL_JS", jsUrl);
				}
				if (!StringUtil.isEmpty(tipText)) {
					intent.putExtra("IP_WAP_URL_TIP", tipText);
				}
				context.startActivity(intent);
			}

			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (Error err) {
			err.printStackTrace();
		}
		return false;
	}
	
	protected void readArguments(Bundle bundle) {
		// Keys missing from the bundle leave jsUrl and tipText null; a null bundle leaves all
		// three fields unchanged.
		if (null != bundle) {
			url = bundle.getString("IP_WAP_URL");
			if (bundle.containsKey("IP_WAP_URL_JS")) {
				jsUrl = bundle.getString("IP_WAP_URL_JS");
			} else {
				jsUrl = null;
			}
			if (bundle.containsKey("IP_WAP_URL_TIP")) {
				tipText = bundle.getString("IP_WAP_URL_TIP");
			} else {
				tipText = null;
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putString("IP_WAP_URL", url);
		bundle.putString("IP_WAP_URL_JS", jsUrl);
		bundle.putString("IP_WAP_URL_TIP", tipText);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		// Saved state takes precedence over the launching intent's extras.
		readArguments(null == bundle ? getIntent().getExtras() : bundle);

		this.setContentView(R.layout.wap_main);

		wapView = (WapView) findViewById(R.id.wapView);
		WebSettings settings = wapView.getWebView().getSettings();
		// Every page loads with this fixed user agent.
		settings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.2; zh-cn; meizu_m9 Build/FRF91) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
		// With no URL the view stays empty.
		if (null != url) {
			wapView.setHome(url, jsUrl, tipText);
			wapView.loadAsync(url, jsUrl, tipText);
		}
	}

	/**
	 * The back key walks the page's history first (WapView.onKeyDown).
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return wapView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();

		Analytics.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onResume(this);
	}
	
}
