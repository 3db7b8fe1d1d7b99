/*
 * Appends each returned category to the board list as a row, then moves the page counter and
 * footer state on and scrolls to where the new rows begin. On failure it closes the progress
 * dialog and shows a no-network view when the device is offline.
 */
package com.tortator.ui.page;

import com.tortator.R;
import com.tortator.net.BookApi;
import com.tortator.net.EmptyCallback;
import com.tortator.model.Category;
import com.tortator.model.CategoryList;
import com.tortator.ui.uicontrols.ItemList;
import com.tortator.ui.uicontrols.ListItem;
import com.tortator.util.NetworkUtil;

import java.util.Iterator;

class BoardListCallback extends EmptyCallback {
    final BoardPage page;

    BoardListCallback(BoardPage boardpage) {
        page = boardpage;
    }

    public void onFailure(int i) {
        if(page.progressDialog != null) {
            page.progressDialog.dismiss();
            page.progressDialog = null;
        }
        if(!NetworkUtil.isConnected(page.getContext()))
            page.bookList.setEmptyView(R.drawable.no_network);
    }

    public void onSuccess(Object obj) {
        if(obj == null)
            return;
        CategoryList boards = (CategoryList)obj;
        int i = 0;
        ItemList itemlist = page.bookList.getDataSource();
        // When rows already exist, i keeps the index of the last old row, so 20 rows give 19, and
        // later pages scroll back to that row.
        if(itemlist == null)
            itemlist = new ItemList();
        else
            i = itemlist.size() - 1;
        Category category;
        // The loop's update clause adds one row per category after the body casts it, built from
        // the cover URL, the name and a count label.
        for(Iterator iterator = boards.iterator(); iterator.hasNext(); itemlist.add(new ListItem(BookApi.coverUrl(category.thumb), category.name, "\u5171 " + category.count + " \u672c", null, false, 0, category)))
            category = (Category)iterator.next();

        if(boards.isEmpty()) {
            page.footerView.setEnabled(false);
            page.footerView.setText(R.string.all_loaded);
        } else {
        	++page.page;
        	page.footerView.setText(R.string.load_more);
        	page.footerView.setEnabled(true);
        	page.bookList.setAdapterListener(itemlist);
        	page.bookList.refreshItemView(1);
        	// The first page stays at the top, and only later pages jump to the saved row.
        	if(page.page > 1)
        		page.bookList.setSelectionItem(i);
        }
        if(page.progressDialog != null) {
        	page.progressDialog.dismiss();
        	page.progressDialog = null;
        }
    }
}
