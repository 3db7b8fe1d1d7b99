/*
 * Renders StyledBookList rows with the text_only_item layout: title, subtitle and detail text with
 * no icon, filled by the base bindHolder.
 */
package com.tortator.ui.page;

import android.view.View;
import android.widget.TextView;

import com.tortator.R;
import com.tortator.ui.uicontrols.AbstractItemRenderer;
import com.tortator.ui.uicontrols.ListItem;
import com.tortator.ui.uicontrols.ViewHolder;

class TextOnlyAdapter extends AbstractItemRenderer {
    final StyledBookList bookList;

    public TextOnlyAdapter(StyledBookList aSelf) {
        super(aSelf, R.layout.text_only_item);
        bookList = aSelf;
    } // end ctor

    @Override
    public void bindView(ListItem item, View convertView, int position) {
        // The three views are looked up only the first time a row view is bound and cached in its
        // tag; later binds reuse the holder.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.sys_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.sys_subtitle);
            holder.detail = (TextView) convertView.findViewById(R.id.sys_detail);
            convertView.setTag(holder);
        } // end if
        bindHolder(holder, item);
    } // end bindView

}
