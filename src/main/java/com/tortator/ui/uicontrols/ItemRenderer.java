/*
 * Contract for choosing a row layout per position, attaching to a list and filling rows.
 */
package com.tortator.ui.uicontrols;

import android.view.View;
import android.widget.ListView;

public interface ItemRenderer
{
	int getLayoutResId(int position);
	void attachToList( ListView list, BookListAdapter adapter);
	void bindView( ListItem item, View view, int position);
}
