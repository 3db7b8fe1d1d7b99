package com.tortator.ui.ads;

/**
 * An ad view that reports clicks to the ad network.
 */
public interface ADHost {

	void reportClick();

}
