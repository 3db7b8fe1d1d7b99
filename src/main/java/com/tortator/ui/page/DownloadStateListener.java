/*
 * Keeps the download page in step with DownloadManager events: an added or removed task reloads
 * the whole task list, while progress or failure redraws one task row. When a book download
 * completes, a file detected as RAR or ZIP is renamed to that extension and a cached cover is
 * copied next to it, then a toast shows and the shelf refreshes. A downloaded APK without a book
 * is passed to the package installer instead.
 */
package com.tortator.ui.page;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tortator.R;
import com.tortator.download.DownloadListener;
import com.tortator.download.DownloadManager;
import com.tortator.download.DownloadTask;
import com.tortator.net.BookApi;
import com.tortator.file.FileItem;
import com.tortator.file.FileUtil;
import com.tortator.model.Book;
import com.tortator.ui.uicontrols.ToastHelper;
import com.tortator.ui.uicontrols.WebImageView;

import java.io.File;

class DownloadStateListener extends DownloadListener {
    final DownloadPage page;

    DownloadStateListener(DownloadPage page) {
        super();
        this.page = page;
    }

    @Override
    public void onTaskAdded(DownloadTask downloadtask) {
        page.loadTasks();
    }

    @Override
    public void onTaskRemoved(DownloadTask downloadtask) {
        page.loadTasks();
    }

    @Override
    public void onTaskProgress(DownloadTask downloadtask) {
        page.refreshTask(downloadtask);
    }

    @Override
    public void onTaskCompleted(DownloadTask downloadtask) {
        DownloadManager.getInstance().update();
        page.loadTasks();
        // Nothing more happens unless the task has a path and that file exists.
        if(downloadtask != null && downloadtask.path != null && FileUtil.exists(downloadtask.path))
        {
            String filePath = downloadtask.path;
            String dstpath = null;
            if((downloadtask.book instanceof Book))
            {
                // ext holds the dot plus the extension, and title holds the path without it, so
                // /b/x.txt gives .txt and /b/x.
                String ext = "." + FileItem.getExtension(downloadtask.path);
                String title = FileItem.stripExtension(downloadtask.path);
                String archiveExt;
                if(FileItem.isRar(downloadtask.path))
                    archiveExt = ".rar";
                else
                if(FileItem.isZip(downloadtask.path))
                    archiveExt = ".zip";
                else
                    archiveExt = null;
                // an archive that already carries its extension is not renamed
                if(ext != null && archiveExt != null && ext.equalsIgnoreCase(archiveExt))
                    archiveExt = null;
                // A file detected as an archive but not named as one is renamed, so /b/x.txt seen
                // as ZIP becomes /b/x.zip. Any existing file at that name is deleted first, and
                // exceptions are ignored.
                if(archiveExt != null)
                {
                    File file = new File(downloadtask.path);
                    if(title != null)
                        dstpath = title + archiveExt;
                    else
                        dstpath = downloadtask.path + archiveExt;
                    try
                    {
                        File target = new File(dstpath);
                        if(target.exists() && target.isFile())
                            target.delete();
                        file.renameTo(target);
                    }
                    catch(Exception exception) { }
                }
                Book book = (Book)downloadtask.book;
                // The cover is looked up in the image cache by the book thumb's URL. When it is
                // cached, it is copied to the title plus the thumb's extension, for example
                // /b/x.jpg.
                File cover = WebImageView.getCacheFile(page.getContext(), BookApi.coverUrl(book.thumb));
                if(cover.exists() && title != null)
                {
                    String as[] = new String[2];
                    as[0] = title;
                    as[1] = FileItem.getExtension(book.thumb);
                    dstpath = String.format("%s.%s", as);
                    FileUtil.copyFile(cover.getAbsolutePath(), dstpath, false);
                }
            } else
            if(downloadtask.book == null && FileItem.getExtension(downloadtask.path).equalsIgnoreCase("apk"))
            {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse((new StringBuilder()).append("file://").append(downloadtask.path).toString()), "application/vnd.android.package-archive");
                page.getContext().startActivity(intent);
                return;
            }
            // Book downloads and other tasks whose files exist get a toast of the task name plus
            // the downloaded text, then a shelf refresh.
            String tip = downloadtask.name + page.getContext().getString(R.string.downloaded);
            ToastHelper.showText((Activity)page.getContext(), tip);
            page.shelfPage.refresh();
        }
    }

    @Override
    public void onTaskFailed(DownloadTask downloadtask) {
        page.refreshTask(downloadtask);
    }
}
