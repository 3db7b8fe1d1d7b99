/*
 * Renders StyledBookList rows with the book_item_web layout: a title, a subtitle and a
 * WebImageView icon, filled from each ListItem by the base bindHolder.
 */
package com.tortator.ui.page;

import android.view.View;
import android.widget.TextView;

import com.tortator.R;
import com.tortator.ui.uicontrols.AbstractItemRenderer;
import com.tortator.ui.uicontrols.ListItem;
import com.tortator.ui.uicontrols.ViewHolder;
import com.tortator.ui.uicontrols.WebImageView;

class WebImageBookAdapter extends AbstractItemRenderer {
    final StyledBookList bookList;

    public WebImageBookAdapter(StyledBookList aSelf) {
        super(aSelf, R.layout.book_item_web);
        bookList = aSelf;
    } // end ctor


    @Override
    public void bindView(ListItem item, View convertView, int position) {
        // The views are looked up once per row view and cached in its tag. The icon must be a
        // WebImageView in the layout, as the cast requires.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.sys_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.sys_subtitle);
            holder.icon = (WebImageView) convertView.findViewById(R.id.sys_icon);
            convertView.setTag(holder);
        } // end if
        bindHolder(holder, item);
    } // end bindView

}
