package com.tortator.ui.ads;

import android.content.Context;

import com.tortator.R;

/**
 * Ad mix and site settings, kept in AppStorage's APP_PARAMS table.
 */
public class AdConfig {

	public String primaryAdTypes;
	public String secondaryAdTypes;
	public double minRatio;
	public double maxRatio;
	public int minVersionCode;
	// 1 makes the site button open the fixed site
	public int siteType = 0;

	private String homeUrl;

	public AdConfig() {
	}

	public AdConfig(Context context) {
		homeUrl = context.getString(R.string.update_url);
	}

	public void applyTypes(String primary, String secondary, double minRatio,
			double maxRatio) {
		this.primaryAdTypes = primary;
		this.secondaryAdTypes = secondary;
		this.minRatio = minRatio;
		this.maxRatio = maxRatio;
	}

	/**
	 * The update descriptor's URL. Null for a config made without a context.
	 */
	public String getHomeUrl() {
		return homeUrl;
	}

}
