package com.tortator.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class NetworkUtil {

	public static final int PRIMARY_CHECK = 1;
	public static final int SECONDARY_CHECK = 2;

	// The application context, recorded by passes and the connectivity helpers for
	// getActiveNetwork.
	private static Context appContext = null;

	private static void remember(Context context) {
		if (context != null) {
			appContext = context.getApplicationContext();
		}
	}

	/**
	 * Start-up checks of what the running app can know of itself: PRIMARY_CHECK that it runs as
	 * its own package, SECONDARY_CHECK that its own package info is readable. Any other value fails.
	 */
	public static boolean passes(Context context, int which) {
		remember(context);
		switch (which) {
		case PRIMARY_CHECK:
			return "com.tortator".equals(context.getPackageName());
		case SECONDARY_CHECK:
			return getPackageInfo(context) != null;
		}
		return false;
	}

	/**
	 * Both start-up checks.
	 */
	public static boolean verify(Context context) {
		return passes(context, PRIMARY_CHECK) && passes(context, SECONDARY_CHECK);
	}

	/**
	 * The phone's proxy setting. A non-empty host counts as enabled.
	 */
	public static boolean isProxyEnabled(Context context) {
		String host = getProxyHost(context);
		return host != null && host.length() > 0;
	}

	public static String getProxyHost(Context context) {
		return Proxy.getDefaultHost();
	}

	/**
	 * The active network of the context recorded last, or null without one.
	 */
	public static NetworkInfo getActiveNetwork() {
		if (appContext == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm != null ? cm.getActiveNetworkInfo() : null;
	}

	private static NetworkInfo activeNetwork(Context context) {
		remember(context);
		return getActiveNetwork();
	}

	public static boolean isMobile(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/**
	 * The app has no sign-in.
	 */
	public static boolean isLoggedIn(Context context) {
		return false;
	}

	public static PackageInfo getPackageInfo(Context context) {
		return getPackageInfo(context, context.getPackageName());
	}

	/**
	 * Null when the package is not installed.
	 */
	public static PackageInfo getPackageInfo(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static DisplayMetrics getDisplayMetrics(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	public static DisplayMetrics getMetrics(Activity activity) {
		return getDisplayMetrics(activity);
	}

	/**
	 * With the flag set, pages may keep DOM storage and use the normal cache; without it, both are
	 * off.
	 */
	public static void configureWebView(WebView webView, boolean enabled) {
		WebSettings settings = webView.getSettings();
		settings.setDomStorageEnabled(enabled);
		settings.setCacheMode(enabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
	}

	/**
	 * Whether some activity handles speech recognition.
	 */
	public static boolean isVoiceInstalled(Activity activity) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		return activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
	}

	/**
	 * The result comes back to the activity's onActivityResult with the given request code.
	 */
	public static void startVoiceRecognition(Activity activity, int requestCode) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		activity.startActivityForResult(intent, requestCode);
	}

}
