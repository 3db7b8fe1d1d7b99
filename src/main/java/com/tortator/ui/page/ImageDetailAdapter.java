/*
 * Renders StyledBookList rows with the image_detail_item layout: an icon plus title, subtitle and
 * detail text, filled from each ListItem by the base bindHolder.
 */
package com.tortator.ui.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortator.R;
import com.tortator.ui.uicontrols.AbstractItemRenderer;
import com.tortator.ui.uicontrols.ListItem;
import com.tortator.ui.uicontrols.ViewHolder;

class ImageDetailAdapter extends AbstractItemRenderer {
    final StyledBookList bookList;

    public ImageDetailAdapter(StyledBookList aSelf) {
        super(aSelf, R.layout.image_detail_item);
        bookList = aSelf;
    } // end ctor

    @Override
    public void bindView(ListItem item, View convertView, int position) {
        // The four views are looked up only the first time a row view is bound and cached in its
        // tag; later binds reuse the holder and only set the data.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.sys_icon);
            holder.title = (TextView) convertView.findViewById(R.id.sys_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.sys_subtitle);
            holder.detail = (TextView) convertView.findViewById(R.id.sys_detail);
            convertView.setTag(holder);
        } // end if
        bindHolder(holder, item);
    } // end bindView

}
