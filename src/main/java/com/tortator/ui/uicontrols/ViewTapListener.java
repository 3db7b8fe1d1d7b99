package com.tortator.ui.uicontrols;

import android.view.View;

/**
 * Callback for a tap on a view.
 */
public interface ViewTapListener
{
	public void onViewTap( final View view);
}
