package com.tortator.ui.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.tortator.file.AppStorage;

/**
 * The ad network is a plain stand-in: no ad is ever placed and shouldShow is always false. The
 * real part is the settings, loaded from AppStorage at init and saved back at destroy. The
 * instance also serves HomeActivity as its "already set up" flag.
 */
public class AdController {

	private static AdController instance = null;

	public AdConfig settings;

	private AdController(Context context) {
		settings = new AdConfig(context);
		AppStorage.getInstance().loadParams(settings);
	}

	public static void init(Context context) {
		instance = new AdController(context);
	}

	/**
	 * Null before init and after destroy.
	 */
	public static AdController getInstance() {
		return instance;
	}

	public static void destroy() {
		if (instance != null) {
			AppStorage.getInstance().saveParams(instance.settings);
			instance = null;
		}
	}

	public boolean shouldShow() {
		return false;
	}

	public void addInlineAd(ViewGroup parent, int index,
			ViewGroup.LayoutParams params, String tag) {
	}

	public void addOverlayAd(ViewGroup parent, int index,
			ViewGroup.LayoutParams params, String tag) {
	}

}
