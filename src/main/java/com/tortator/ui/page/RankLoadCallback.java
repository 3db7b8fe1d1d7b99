/*
 * Builds the rank tab list from a TopItemList result. Each named item becomes a row with an icon
 * chosen by name prefix, a title made of the name plus a fixed suffix, and the TopItem as its tag.
 * The new list replaces the page's adapter data and the loading dialog closes; a failure closes
 * the dialog and shows a no-network view when the device is offline.
 */
package com.tortator.ui.page;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.tortator.R;
import com.tortator.net.EmptyCallback;
import com.tortator.model.TopItem;
import com.tortator.model.TopItemList;
import com.tortator.ui.uicontrols.ItemList;
import com.tortator.ui.uicontrols.ListItem;
import com.tortator.util.NetworkUtil;

/**
 * The rank tab load completion listener.
 */
class RankLoadCallback extends EmptyCallback {
    final RankPage page;

    RankLoadCallback(RankPage paramRankPage) {
        super();
        this.page = paramRankPage;
    }

    @Override
    public void onFailure(int nStatusCode) {
        if (this.page.loadingDialog != null) {
            this.page.loadingDialog.dismiss();
            this.page.loadingDialog = null;
        }

        if (!NetworkUtil.isConnected(page.getContext())) {
            this.page.bookList.setEmptyView(R.drawable.no_network);
        }
    }

    @Override
    public void onSuccess(Object results) {
        if (results == null) {
            // A null result is handled as a failure with status 0.
            onFailure(0);
            return;
        }

        Resources resources = page.getContext().getResources();
        TopItemList topItems = (TopItemList) results;
        ItemList dataSource = new ItemList();

        for (TopItem rankTag : topItems) {
            // Items without a name get no row.
            if (rankTag.name == null) {
                continue;
            }

            // get the tab icon please
            int nIconIndex = 0;
            // The first category name that prefixes the item name picks the icon. With names {A,
            // B}, Bx gives index 1, and C runs on to 2, the array length, which selects top_other.
            for (nIconIndex = 0; nIconIndex < RankPage.categoryNames.length; nIconIndex++) {
                if (!rankTag.name.startsWith(RankPage.categoryNames[nIconIndex])) {
                    continue;
                }

                break;
            }

            // item data
            Drawable img = null;
            String title = rankTag.name + "排行榜";
            String digest = null;
            String time = null;
            boolean unread = false;
            int badge = 0;
            // The TopItem travels with its row as the row's tag.
            Object tag = rankTag;

            if (nIconIndex >= RankPage.categoryNames.length) {
                img = resources.getDrawable(R.drawable.top_other);
            } else {
                img = resources.getDrawable(RankPage.categoryIcons[nIconIndex]);
            }

            // create list item.
            ListItem item = new ListItem(img, title, digest, time, unread,
                    badge, tag);

            // add to datasouce.
            dataSource.add(item);
        }

        // set adapter and notify data changed.
        this.page.bookList.setAdapterListener(dataSource);
        this.page.bookList.refreshItemView(6);

        // dismiss dialog.
        if (this.page.loadingDialog != null) {
            this.page.loadingDialog.dismiss();
            this.page.loadingDialog = null;
        }
    }
};
