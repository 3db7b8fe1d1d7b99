/*
 * Renders StyledBookList rows from checkable_book_item with a check image that mirrors each
 * ListItem's selected flag, on a list with no background.
 */
package com.tortator.ui.page;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortator.R;
import com.tortator.ui.uicontrols.AbstractItemRenderer;
import com.tortator.ui.uicontrols.BookListAdapter;
import com.tortator.ui.uicontrols.ListItem;
import com.tortator.ui.uicontrols.ViewHolder;

class CheckableBookAdapter extends AbstractItemRenderer {
    final StyledBookList bookList;

    public CheckableBookAdapter(StyledBookList aSelf) {
        super(aSelf, R.layout.checkable_book_item);
        bookList = aSelf;
    } // end ctor


    @Override
    public void attachToList(ListView list, BookListAdapter adapter) {
        super.attachToList(list, adapter);
        // With the background removed, a transparent cache colour hint keeps the list from drawing
        // a solid colour behind the rows while scrolling.
        list.setBackgroundDrawable(null);
        list.setCacheColorHint(Color.TRANSPARENT);
    } // end attachToList


    @Override
    public void bindView(ListItem item, View convertView, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The icon, container and title views are looked up once per row view and cached in its
        // tag; later binds reuse that holder.
        if (holder == null) {
            holder = new ViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.sys_icon);
            holder.container = convertView.findViewById(R.id.sys_container);
            holder.title = (TextView) convertView.findViewById(R.id.sys_title);
            convertView.setTag(holder);
        } // end if
        // The container must be an ImageView in the layout, as the cast below requires. It is set
        // visible on every bind before its image is chosen from item.selected.
        bindHolder(holder, item);
        // 更新状态
        holder.container.setVisibility(View.VISIBLE);
        ((ImageView) holder.container).setImageResource(item.selected ? R.drawable.sel_checked : R.drawable.sel_not_checked);
    } // end bindView


}
