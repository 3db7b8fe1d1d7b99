/*
 * On confirmation, deletes the download page's selected book file from disk and then refreshes the
 * shelf page listing.
 */
package com.tortator.ui.page;

import android.content.DialogInterface;

class DeleteConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    final DownloadPage page;

    DeleteConfirmClickListener(DownloadPage downloadpage) {
        page = downloadpage;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        page.selectedBook.file.delete();
        page.shelfPage.refresh();
    }
}
