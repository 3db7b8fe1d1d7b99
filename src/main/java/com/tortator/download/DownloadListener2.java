/*
 * Callbacks for a DownloadTask's lifecycle events, each given the task concerned.
 */
package com.tortator.download;

public interface DownloadListener2 {
	public void onStart(DownloadTask task);
	public void onPause(DownloadTask task);
	public void onComplete(DownloadTask task);
	public void onError(DownloadTask task);
    public void onCancel(DownloadTask task);
}
