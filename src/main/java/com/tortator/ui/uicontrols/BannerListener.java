package com.tortator.ui.uicontrols;

/**
 * Receives callbacks when a banner shows another item and when an item is added.
 */
public interface BannerListener
{
	public void onCurrentItemChanged( Banner banner);
	public void onItemAdded( Banner banner);
}
