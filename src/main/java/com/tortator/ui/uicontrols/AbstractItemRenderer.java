/*
 * Gives list item renderers a shared base. It keeps a BookList and one layout resource id, which
 * it returns for every position. When attached to a ListView, it stores that view and adapter and
 * installs the adapter on it. Subclasses fill a ViewHolder's widgets from a ListItem through
 * bindHolder, which skips any widget the holder leaves null, so one renderer can serve layouts
 * that lack some views. bindView does nothing here.
 */
package com.tortator.ui.uicontrols;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;

public abstract class AbstractItemRenderer implements ItemRenderer
{
	protected AbstractItemRenderer( BookList list, int resId) {
		this.list  = list;
		layoutRes = resId;
	}
	
	public int getLayoutResId( int position) {
		return layoutRes;
	}
	
	public void attachToList( ListView list, BookListAdapter adapter) {
		listView = list;
		this.adapter = adapter;
		listView.setAdapter( this.adapter);
	}
	
	protected final void bindHolder( ViewHolder holder, ListItem item)
	{
		if ( holder.icon != null) {
			// A non-null imageUrl takes priority over the drawable, and the icon view is then cast
			// to WebImageView, so it has to be one.
			if ( item.imageUrl != null) {
				((WebImageView)holder.icon).setImageUrl( item.imageUrl, DisplayMetrics.DENSITY_XHIGH);
			} else {
				holder.icon.setImageDrawable( item.icon);
			}
		}
	
		if ( holder.container != null)
			holder.container.setVisibility( item.selected ? View.VISIBLE: View.GONE);

		if ( holder.title != null) {
			// Styled text, when set, wins over the plain string, and subtitle and detail follow
			// the same rule.
			if ( item.titleSpanned != null)
				holder.title.setText( item.titleSpanned);
			else
				holder.title.setText( item.title);
		}
	
		if ( holder.subtitle != null) {
			if ( item.subtitleSpanned != null)
				holder.subtitle.setText( item.subtitleSpanned);
			else
				holder.subtitle.setText( item.subtitle);
		}
	
		if ( holder.detail!= null) {
			if ( item.detailSpanned != null)
				holder.detail.setText( item.detailSpanned);
			else
				holder.detail.setText( item.detail);
		}
		
		if ( holder.progress != null) {
			holder.progress.setProgress( item.progress);
		}
	}

	public void bindView( ListItem item, View view, int position) {}
	
	protected int layoutRes;
	protected ListView listView;
	protected BookListAdapter adapter;
	final BookList list;
}
