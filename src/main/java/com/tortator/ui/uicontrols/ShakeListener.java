/*
 * Callback run once for each reading above the shake threshold.
 */
package com.tortator.ui.uicontrols;

public interface ShakeListener
{
	public void onShake(); 
}
