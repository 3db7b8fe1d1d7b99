/*
 * Passes the chosen dialog item index to the download page's onTaskMenuSelected, which handles the
 * task menu choice.
 */
package com.tortator.ui.page;

import android.content.DialogInterface;

class DownloadOptionClickListener implements android.content.DialogInterface.OnClickListener {
    final DownloadPage page;

    DownloadOptionClickListener(DownloadPage downloadpage) {
        page = downloadpage;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        page.onTaskMenuSelected(i);
    }
}
