package com.tortator.download;

/**
 * Told by DownloadManager about its tasks, on the main thread. Override what you need.
 */
public abstract class DownloadListener {
	public void onTaskAdded(DownloadTask task) {
	}

	public void onTaskRemoved(DownloadTask task) {
	}

	public void onTaskProgress(DownloadTask task) {
	}

	public void onTaskCompleted(DownloadTask task) {
	}

	public void onTaskFailed(DownloadTask task) {
	}
}
