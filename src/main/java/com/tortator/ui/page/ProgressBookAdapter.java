/*
 * Renders StyledBookList rows with the list_item_progress layout: icon, title, subtitle, detail
 * text and a progress bar, on a list without dividers.
 */
package com.tortator.ui.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortator.R;
import com.tortator.ui.uicontrols.AbstractItemRenderer;
import com.tortator.ui.uicontrols.BookListAdapter;
import com.tortator.ui.uicontrols.ListItem;
import com.tortator.ui.uicontrols.ViewHolder;

class ProgressBookAdapter extends AbstractItemRenderer {
    final StyledBookList bookList;

    public ProgressBookAdapter(StyledBookList aSelf) {
        super(aSelf, R.layout.list_item_progress);
        bookList = aSelf;
    } // end ctor


    @Override
    public void attachToList(ListView list, BookListAdapter adapter) {
        super.attachToList(list, adapter);
        // Acts on the inherited listView field after the base attach has run.
        listView.setDivider(null);
        listView.setDividerHeight(0);
    } // end attachToList


    @Override
    public void bindView(ListItem item, View convertView, int position) {
        // The five views, including the progress bar, are looked up once per row view and cached
        // in its tag; later binds reuse the holder and only set the data through bindHolder.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.sys_icon);
            holder.title = (TextView) convertView.findViewById(R.id.sys_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.sys_subtitle);
            holder.detail = (TextView) convertView.findViewById(R.id.sys_detail);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.sys_progress);
            convertView.setTag(holder);
        } // end if
        bindHolder(holder, item);
    } // end bindView


}
