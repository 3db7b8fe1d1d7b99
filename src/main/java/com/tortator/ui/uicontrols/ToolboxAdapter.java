/*
 * Supplies cells for a ToolboxGrid, reading the grid's parallel arrays itemIds, itemIcons and
 * itemTitles on each call. A new cell inflates the toolbox item layout and stores its icon and
 * label views in a GridItemHolder set as the view's tag, so a recycled cell reuses them. The item
 * and id are both the position.
 */
package com.tortator.ui.uicontrols;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortator.R;

/**
 * Adapter for ToolboxGrid. The count follows itemIds, so itemIcons and itemTitles must be at least
 * as long.
 */
public class ToolboxAdapter extends BaseAdapter
{
	
	public ToolboxAdapter( ToolboxGrid grid)
	{
		this.grid = grid;
	}
	@Override
	public int getCount() {
		return grid.itemIds.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent) {
		
		View v;
		GridItemHolder holder;
		
		if ( convertView == null) {
			holder = new GridItemHolder( this);
			LayoutInflater i = LayoutInflater.from( grid.getContext());
			v = i.inflate( R.layout.custom_dialog_toolbox_item, parent, false);
			holder.icon = (ImageView)v.findViewById( R.id.toolboxItemIcon);
			holder.label = (TextView)v.findViewById( R.id.toolboxItemLabel);
			v.setTag( holder);
		} else {
			v = convertView;
			holder = (GridItemHolder)v.getTag();
		}
		
		Integer iconId = grid.itemIcons[position];
		Integer labelId = grid.itemTitles[position];
		
		// A null entry leaves the label or icon as it was, which on a recycled cell is the
		// previous item's.
		if ( labelId != null) {
			holder.label.setText(labelId);
		}
		if ( iconId != null) {
			holder.icon.setImageResource(iconId);
		}
		
		return v;
	}
	
	final ToolboxGrid grid;

}
