/*
 * Feeds a BookList's ItemList to a ListView and hands layout choice and row binding to an
 * ItemRenderer, which the BookList creates for a given type. selectRenderer has to run before any
 * row is drawn, since getView calls the renderer directly. clearItems empties the items and drops
 * the renderer.
 */
package com.tortator.ui.uicontrols;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class BookListAdapter extends BaseAdapter
{
	public BookListAdapter( BookList l) {
		list = l;
		inflater = (LayoutInflater)list.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE);
	}

	public void selectRenderer( ListView target, int type)
	{
		renderer = list.createItemRenderer( type);
		if ( renderer != null) {
			renderer.attachToList( list.listView, this);
		}
	}
	
	public void setItems( ItemList il) {
		items = il;
		notifyDataSetChanged();
	}
	
	public void clearItems( boolean loading) {
		if ( this.items != null)
			this.items.clear();
		renderer = null;
		notifyDataSetChanged();
	}
	
	public int getCount() {
		return (items != null ? items.size() : 0);
	}

	public Object getItem(int position) {
		// Both the item and its id are just the position.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if ( items != null) {
			ListItem item = items.get( position);
			View v;
			// A recycled row is reused only while recycleViews is true; otherwise every row is
			// inflated afresh from the renderer's layout for that position.
			if ( convertView == null || !recycleViews)
				v = inflater.inflate( renderer.getLayoutResId( position), null);
			else
				v = convertView;
			
			renderer.bindView( item, v, position);
			return v;
		}
		return convertView;
	}
	
	ItemList items = new ItemList();
	ItemRenderer renderer;
	public boolean recycleViews = true; 
	
	final BookList list;
	LayoutInflater inflater;
}
