/*
 * Renders StyledBookList rows on a list without dividers. The first row uses book_header, and
 * every other row uses book_item with title, subtitle and detail text.
 */
package com.tortator.ui.page;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortator.R;
import com.tortator.ui.uicontrols.AbstractItemRenderer;
import com.tortator.ui.uicontrols.BookListAdapter;
import com.tortator.ui.uicontrols.ListItem;
import com.tortator.ui.uicontrols.ViewHolder;

class HeaderBookAdapter extends AbstractItemRenderer {
    final StyledBookList bookList;

    public HeaderBookAdapter(StyledBookList aSelf) {
        super(aSelf, R.layout.book_item);
        bookList = aSelf;
    } // end ctor

    @Override
    public int getLayoutResId(int position) {
        // Position 0 gets the header layout; every later position gets the layoutRes passed to the
        // base constructor.
        return position < 1 ? R.layout.book_header : layoutRes;
    } // end getLayoutResId

    @Override
    public void attachToList(ListView list, BookListAdapter adapter) {
        super.attachToList(list, adapter);
        // Acts on the inherited listView field after the base attach has run.
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // Turns off view recycling on the given adapter; rows here come from two different
        // layouts.
        adapter.recycleViews = false;
    } // end attachToList


    @Override
    public void bindView(ListItem item, View convertView, int position) {
        // The header row is left as inflated, with no holder and no bound data.
        if (position >= 1) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(this);
                holder.title = (TextView) convertView.findViewById(R.id.sys_title);
                holder.subtitle = (TextView) convertView.findViewById(R.id.sys_subtitle);
                holder.detail = (TextView) convertView.findViewById(R.id.sys_detail);
                convertView.setTag(holder);
            } // end if
            bindHolder(holder, item);
        } // end if
    } // end bindView


}
