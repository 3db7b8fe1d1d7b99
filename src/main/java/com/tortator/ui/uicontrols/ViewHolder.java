/*
 * Holds a row's widgets for AbstractItemRenderer.bindHolder, which skips any left null, and also
 * keeps the renderer that created it.
 */
package com.tortator.ui.uicontrols;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ViewHolder
{
	public ViewHolder( AbstractItemRenderer r) {
		owner = r;
	}
	public ImageView icon;
	public View container;
	public TextView title;
	public TextView subtitle;
	public TextView detail;
	public ProgressBar progress;
	
	final AbstractItemRenderer owner;
}
