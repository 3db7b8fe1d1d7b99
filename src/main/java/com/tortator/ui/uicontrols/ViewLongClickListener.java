package com.tortator.ui.uicontrols;

import android.view.View;

/**
 * Callback for a long click on a view.
 */
public interface ViewLongClickListener
{
	public void onViewLongClick( final View view);
}
