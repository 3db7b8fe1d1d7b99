package com.tortator.download;

import com.tortator.model.FileLinkList;

import java.io.File;

import org.json.JSONObject;

/**
 * One download job. state: 1 waiting, 2 downloading, 4 paused, 8 done, 16 failed.
 * totalSize is -1 while the size is unknown.
 */
public class DownloadTask {
	public long id;
	public String url;
	public String name;
	public String path;
	public String etag;
	public long totalSize = -1;
	public long downloadedSize;
	public int state = 1;
	public int errCode;
	public Object book;
	public JSONObject connParams;
	public FileLinkList links;

	// the thread that downloads this task, null when it is not running
	volatile DownloadThread worker;
	boolean changed;

	public DownloadTask(String url, String path, String name) {
		this.url = url;
		this.path = path;
		this.name = name;
	}

	public boolean isNew() {
		return id == 0;
	}

	public void setConnParams(JSONObject params) {
		connParams = params;
	}

	public String getConnParams() {
		return connParams != null ? connParams.toString() : null;
	}

	void setState(int state) {
		this.state = state;
		changed = true;
	}

	/**
	 * Back to waiting with nothing downloaded; the partial file is dropped.
	 */
	public void reset() {
		stop();
		new File(path).delete();
		etag = null;
		totalSize = -1;
		downloadedSize = 0;
		errCode = 0;
		setState(1);
	}

	/**
	 * True once after progress or state changed.
	 */
	public boolean needsRefresh() {
		boolean ret = changed;
		changed = false;
		return ret;
	}

	public boolean isRunning() {
		return state == 2;
	}

	/**
	 * Stops the running thread and ends its request; the task is paused at once.
	 */
	public void stop() {
		if (isRunning()) {
			DownloadThread thread = worker;
			worker = null;
			setState(4);
			if (thread != null)
				thread.abort();
		}
	}

	public boolean isPending() {
		return state == 1;
	}

	public boolean isPaused() {
		return state == 4;
	}

	public boolean isFailed() {
		return state == 16;
	}
}
