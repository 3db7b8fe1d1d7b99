package com.tortator.ui.page;

import com.tortator.file.AppStorage;

import java.util.HashMap;

/**
 * Loads the shelf file list for the supported book file types.
 */
class FileTypeTask implements Runnable {
    final DownloadPage  page;

    FileTypeTask(DownloadPage downloadpage) {
        page = downloadpage;
    }

    public void run() {
        String as[] = {
            "TXT", "EPUB", "PDF", "RAR", "ZIP"
        };
        HashMap hashmap = new HashMap();
        for (int i = 0; i < as.length; i++)
            hashmap.put(as[i], null);
        page.shelfPage.initFileList(AppStorage.getBooksPath(page.getContext()), hashmap, 3, page);
    }

}
