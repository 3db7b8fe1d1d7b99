/*
 * Passes the chosen dialog item index to the download page's onShelfMenuSelected, which handles
 * the shelf menu choice.
 */
package com.tortator.ui.page;

import android.content.DialogInterface;

class DownloadChoiceClickListener implements android.content.DialogInterface.OnClickListener {
    final DownloadPage page;

    DownloadChoiceClickListener(DownloadPage downloadpage) {
        page = downloadpage;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        page.onShelfMenuSelected(i);
    }
}
