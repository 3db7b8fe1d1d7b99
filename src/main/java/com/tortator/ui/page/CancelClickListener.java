/*
 * Dialog click listener for the download page whose click handler takes no action.
 */
package com.tortator.ui.page;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
    final DownloadPage page;

    CancelClickListener(DownloadPage downloadpage) {
        page = downloadpage;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
