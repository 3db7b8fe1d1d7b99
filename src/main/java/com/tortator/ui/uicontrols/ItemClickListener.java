/*
 * On a row click, it marks only the clicked item of the list's data source as selected and
 * refreshes the list. It then passes the position to the dialog's item listener, if one is set.
 */
package com.tortator.ui.uicontrols;

import android.view.View;
import android.widget.AdapterView;

import com.tortator.ui.page.StyledBookList;

class ItemClickListener implements AdapterView.OnItemClickListener
{
	ItemClickListener( MessageDialog ctrl, StyledBookList l) {
		controller = ctrl;
		list = l;
	}
	
	public void onItemClick( AdapterView parent, View view, int position, long id) {
        ItemList itemList = list.getDataSource();
		for ( int i = 0; i < itemList.size(); i++) {
			ListItem item = itemList.get( i);
			item.selected = (position == i);
		}
		list.notifyDataChanged();
		
		if ( controller.itemListener != null) {
			controller.itemListener.onClick( controller, position);
		}
	}
	
    final MessageDialog controller;
    final StyledBookList list;
}
