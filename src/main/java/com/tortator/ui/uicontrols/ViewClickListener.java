package com.tortator.ui.uicontrols;

import android.view.View;

/**
 * Callback interface that receives the view which was clicked.
 */
public interface ViewClickListener
{
	public void onViewClick( final View view);
}
