/*
 * Queues a download for the FileLink tagged on a clicked view of BookDetailPage. The target path
 * sits under the app's books directory and is built from the book name, with characters unsafe in
 * file names stripped, plus the link's format as extension. The task carries the book's links with
 * the clicked one first and goes to the DownloadManager singleton. A toast then reports whether
 * the task was added, was a duplicate, or could not start because there is no network.
 */
package com.tortator.ui.page;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tortator.R;
import com.tortator.download.DownloadManager;
import com.tortator.download.DownloadTask;
import com.tortator.file.AppStorage;
import com.tortator.model.FileLink;
import com.tortator.model.FileLinkList;
import com.tortator.ui.ads.ADHost;
import com.tortator.ui.ads.AdController;
import com.tortator.util.Analytics;
import com.tortator.util.NetworkUtil;
import com.tortator.ui.uicontrols.ToastHelper;

import java.io.File;

class DownloadClickListener implements View.OnClickListener {
	final BookDetailPage page;

	DownloadClickListener(BookDetailPage aSelf) {
		page = aSelf;
	} // end ctor

	/**
	 * Strips apostrophes, dots, backslashes, slashes, colons, asterisks, question marks, double
	 * quotes, angle brackets, pipes and all whitespace, then cuts the result to 255 characters;
	 * e.g. "My Book: Vol.1" becomes "MyBookVol1".
	 */
	private final String sanitizeFileName(String name) {
		String downloadName = name.replaceAll("('|\\.|\\\\|/|:|\\*|\\?|\"|<|>|\\||\\s)", "");
		if (downloadName.length() > 255)
			downloadName = downloadName.substring(0, 255);
		// end if
		return downloadName;
	} // end sanitizeFileName

	private String buildFilePath(String fileName, String defaultExt) {
		Context context = page.getContext();
		String directory = AppStorage.getBooksPath(context);
		File dirFile = new File(directory);
		// mkdir creates only the last directory level, so the parent of the books path must
		// already exist.
		if (!dirFile.exists())
			dirFile.mkdir();
		// end if
		String ext = defaultExt == null || defaultExt.length() == 0 ? "txt" : defaultExt;
		return directory + "/" + sanitizeFileName(fileName) + "." + ext;
	} // end buildFilePath

	private void startDownload(FileLink link) {
		Context context = page.getContext();
		// Without an active network nothing is queued; a null link or an empty url is ignored
		// without a message.
		if (NetworkUtil.getActiveNetwork() == null)
			ToastHelper.showResIdWithDuration((Activity) context, R.string.msg_no_network, 1000);
		// end if
		else if (link != null) {
			if (link.url != null && link.url.length() >= 1) {
				String defPath = buildFilePath(page.book.name, link.format);
				DownloadTask task = new DownloadTask(link.url, defPath, page.book.name);
				task.book = page.book;
				task.links = page.book.linkListContaining(link);
				if (task.links == null) {
					task.links = new FileLinkList();
					task.links.add(link);
				} // end if
				else {
					// Removes the last entry with the same url and inserts the clicked link at
					// index 0, so it leads the task's list.
					final int idx = task.links.lastIndexOfUrl(link.url);
					if (idx >= 0)
						task.links.remove(idx);
					// end if
					task.links.add(0, link);
				} // end else
				DownloadManager mgr = DownloadManager.getInstance();
				// If addTask returns false, the manager is not started and the duplicate toast is
				// shown instead.
				boolean addOK = mgr.addTask(task);
				if (addOK) {
					mgr.start();
					ToastHelper.showResIdWithDuration((Activity) context, R.string.msg_download_done, 1000);
				} // end if
				else
					ToastHelper.showResIdWithDuration((Activity) context, R.string.msg_duplicate_download, 1000);
				// end else
			} // end if
		} // end else if
	} // end startDownload

	@Override
	public void onClick(View v) {
		// An ad click is reported only while the ad controller says ads should show; the download
		// below runs either way.
		if (AdController.getInstance().shouldShow()) {
			((ADHost) page.adContainer).reportClick();
			Analytics.onEvent(page.getContext(), "onHost", 1);
		} // end if
		if (v != null && v.getTag() != null) {
			startDownload((FileLink) v.getTag());
			Analytics.onEvent(page.getContext(), "onSearch2", "MX");
		} // end if
	} // end onClick

}
