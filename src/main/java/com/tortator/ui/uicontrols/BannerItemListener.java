/*
 * Callback for a click on one item of a banner, given both.
 */
package com.tortator.ui.uicontrols;

public interface BannerItemListener
{
	public void onItemClicked( Banner banner, BannerItem item);
}
