/*
 * Runs a search for the history entry picked in a dialog, closing the dialog first.
 */
package com.tortator.ui.page;

import android.content.DialogInterface;

import java.util.ArrayList;

class SearchHistoryClickListener implements android.content.DialogInterface.OnClickListener {

    final SearchPage page;
    final ArrayList     items;

    SearchHistoryClickListener(SearchPage searchpage, ArrayList arraylist) {
        page = searchpage;
        items = arraylist;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        // The click index selects from items, which must hold the keyword Strings in the same
        // order as the dialog.
        page.searchKeyword((String) items.get(i));
    }
}
