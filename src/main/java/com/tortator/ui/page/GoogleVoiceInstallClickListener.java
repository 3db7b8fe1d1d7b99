/*
 * Dialog click listener that queues a download of GoogleVoice.apk into the app's downloads folder,
 * starts the download manager and shows a toast saying whether the task was accepted.
 */
package com.tortator.ui.page;

import android.app.Activity;
import android.content.DialogInterface;

import com.tortator.R;
import com.tortator.download.DownloadManager;
import com.tortator.download.DownloadTask;
import com.tortator.file.AppStorage;
import com.tortator.ui.uicontrols.ToastHelper;
import com.tortator.util.Base64Codec;

class GoogleVoiceInstallClickListener implements DialogInterface.OnClickListener {
    final SearchPage page;
    final Activity activity;

    GoogleVoiceInstallClickListener(SearchPage search, Activity activity) {
        page = search;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        try {
            final Activity actv = this.activity;
            final String path = AppStorage.getDownloadsPath(actv);
            final String dstPath = path + "/GoogleVoice.apk";
            // The source address is stored Base64-encoded and decoded on each click into the
            // DownloadTask's first argument.
            final String encoded = "aHR0cDovL3d3dy5raW5ncmVhZGVyLmNvbS91cGRhdGUvZGwvb2xkL0dvb2dsZVZvaWNlLmFwaw==";

            final String filename = this.activity.getString(R.string.google_voice_title);
            byte[] decoded = Base64Codec.decode(encoded);
            // The decoded bytes become text using the platform default charset.
            String decodedString = new String(decoded);

            DownloadTask task = new DownloadTask(decodedString, dstPath, filename);
            DownloadManager mgr = DownloadManager.getInstance();
            // When addTask refuses the task, the manager is not started and a failure toast shows.
            if (mgr.addTask(task)) {
                mgr.start();
                ToastHelper.showResIdWithDuration(actv, R.string.add_download_task_success, 1000);
            } else {
                ToastHelper.showResIdWithDuration(actv, R.string.add_download_task_failed, 1000);
            }
        } catch (Exception e) {
            // Any exception is only printed as a stack trace, and no toast shows.
            e.printStackTrace();
        }
    }
}
