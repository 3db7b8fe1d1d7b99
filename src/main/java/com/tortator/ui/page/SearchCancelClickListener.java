/*
 * Dialog click listener for the search page whose click handler takes no action.
 */
package com.tortator.ui.page;

import android.content.DialogInterface;

class SearchCancelClickListener implements android.content.DialogInterface.OnClickListener {
    final SearchPage page;

    SearchCancelClickListener(SearchPage searchpage) {
        page = searchpage;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
