/*
 * Handles a tap on a board banner by reading the LinkItem kept in the banner item's tag and
 * routing it by link kind. A keyword or a board opens a list on the ranking page, a book opens the
 * detail page, a web link opens WAPActivity, and an APK link queues a download with
 * DownloadManager. Every branch uses link.extra as its payload and link.title as the display name.
 */
package com.tortator.ui.page;

import android.app.Activity;

import com.tortator.R;
import com.tortator.download.DownloadManager;
import com.tortator.download.DownloadTask;
import com.tortator.file.AppStorage;
import com.tortator.model.Book;
import com.tortator.model.Category;
import com.tortator.model.LinkItem;
import com.tortator.ui.activity.WAPActivity;
import com.tortator.ui.uicontrols.Banner;
import com.tortator.ui.uicontrols.BannerItem;
import com.tortator.ui.uicontrols.BannerItemListener;
import com.tortator.ui.uicontrols.ToastHelper;

import java.io.File;

class BoardBannerClickListener implements BannerItemListener {
    final BoardPage page;

    BoardBannerClickListener(BoardPage boardpage) {
        page = boardpage;
    }

    @Override
    public void onItemClicked(Banner banner, BannerItem banneritem) {
        // Any Exception or Error raised while routing is caught and dropped, so a failed tap
        // leaves the page unchanged and shows no message.
        try {
            if((banneritem.tag != null) && ((banneritem.tag instanceof LinkItem)))
            {
                LinkItem link = (LinkItem)banneritem.tag;
                if (link.isTag()) {
                    page.rankingPage.showKeyword(link.extra);
                } else if (link.isBoard()) {
                    // A board link is wrapped in a Category built from its title and extra so the
                    // ranking page can list that board's books.
                    Category category = new Category(link.title, link.extra, 0, null);
                    page.rankingPage.showBookList(category, 0);
                } else if (link.isBook()) {
                    Book book = new Book(link.title, link.extra);
                    page.detailPage.onBookLoaded(book);
                } else if (link.isWeb()) {
                    WAPActivity.launch(page.getContext(), link.extra, null, null);
                } else if (link.isApk()) {
                    // start download application.
                    final Activity actv = (Activity) page.getContext();
                    final String path = AppStorage.getDownloadsPath(actv);
                    // Only the last path segment of the title names the file, so a title of "a/b"
                    // is saved as downloads/b.apk, and a null title becomes the text "null".
                    final String fileName = new File(String.valueOf(link.title)).getName();
                    final String dstPath = path + "/" + fileName + ".apk";
                    DownloadTask task = new DownloadTask(link.extra, dstPath, link.title);

                    DownloadManager mgr = DownloadManager.getInstance();
                    if (mgr.addTask(task)) {
                        mgr.start();
                        ToastHelper.showResIdWithDuration(actv, R.string.add_download_task_success, 1000);
                    } else {
                        ToastHelper.showResIdWithDuration(actv, R.string.add_download_task_failed, 1000);
                    }
                }
            }
        } catch(Exception exception) {
        } catch(Error error) {
        }
    }
}
