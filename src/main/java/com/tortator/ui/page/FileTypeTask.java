/*
 * Runnable that sets up the shelf page's file list in the books folder, passing a map keyed by the
 * supported extensions.
 */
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
        String extensions[] = {
            "TXT", "EPUB", "PDF", "RAR", "ZIP"
        };
        // The keys are uppercase with null values, and ShelfFileFilter matches upper-cased file
        // extensions against them.
        HashMap thumbnails = new HashMap();
        for (int i = 0; i < extensions.length; i++)
            thumbnails.put(extensions[i], null);
        page.shelfPage.initFileList(AppStorage.getBooksPath(page.getContext()), thumbnails, 3, page);
    }

}
