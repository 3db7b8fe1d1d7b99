package com.tortator.ui.uicontrols;

/**
 * Receives callbacks when a banner starts and when it stops.
 */
public interface BannerListener
{
	public void onBannerStarted( Banner banner);
	public void onBannerStopped( Banner banner);
}
