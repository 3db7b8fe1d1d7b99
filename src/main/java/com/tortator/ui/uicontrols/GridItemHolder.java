/*
 * Holds one grid cell's icon and label views, plus a reference to its owning ToolboxAdapter.
 */
package com.tortator.ui.uicontrols;

import android.widget.ImageView;
import android.widget.TextView;

class GridItemHolder {
	public ImageView icon;
	public TextView label;
	final ToolboxAdapter owner;

	GridItemHolder(ToolboxAdapter owner) {
		super();
		this.owner = owner;
	}
}
