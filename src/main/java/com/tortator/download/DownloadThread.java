package com.tortator.download;

import android.os.Handler;

import com.tortator.model.FileLink;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads task.url into task.path, resuming a partial file. When the link fails the task's other
 * links are tried in order. Posts progress (what 2) and the end (4 paused, 8 done, 16 failed) with
 * the task to the handler.
 */
class DownloadThread extends Thread {
	final DownloadTask task;
	final Handler handler;
	private volatile HttpGet request;

	DownloadThread(DownloadTask task, Handler handler, ThreadGroup group) {
		super(group, "download");
		this.task = task;
		this.handler = handler;
		task.worker = this;
		task.setState(2);
	}

	@Override
	public void run() {
		String failed = task.url;
		int result = fetch();
		for (int i = 0; result == 16 && task.worker == this && task.links != null && i < task.links.size(); i++) {
			FileLink link = (FileLink) task.links.get(i);
			if (!link.urlEquals(failed)) {
				task.url = link.url;
				result = fetch();
			}
		}
		if (task.worker != this) {
			// stopped: stop() has set the state already
			result = 4;
		} else {
			task.worker = null;
			task.setState(result);
		}
		handler.sendMessage(handler.obtainMessage(result, task));
	}

	private int fetch() {
		File file = new File(task.path);
		// a new task overwrites a file of the same name
		long start = task.downloadedSize > 0 ? file.length() : 0;
		DefaultHttpClient client = new DefaultHttpClient();
		FileOutputStream out = null;
		try {
			URL url = new URL(task.url);
			String proxy = task.connParams != null ? task.connParams.optString("proxy", null) : null;
			HttpGet get = new HttpGet(proxy == null ? task.url : "http://" + proxy + ":80" + url.getFile());
			if (proxy != null) {
				// the proxy needs the original host of the request
				get.setHeader("X-Online-Host", url.getPort() != -1 ? url.getHost() + ":" + url.getPort() : url.getHost());
			}
			if (start > 0) {
				get.setHeader("Range", "bytes=" + start + "-");
				if (task.etag != null)
					get.setHeader("If-Range", task.etag);
			}
			client.setHttpRequestRetryHandler(new DownloadRetryHandler(this));
			request = get;
			HttpResponse response = client.execute(get);
			if (task.worker != this)
				return 4;
			int status = response.getStatusLine().getStatusCode();
			if (status >= HttpStatus.SC_BAD_REQUEST)
				return 16;
			if (status != HttpStatus.SC_PARTIAL_CONTENT)
				start = 0;
			HttpEntity entity = response.getEntity();
			long length = entity.getContentLength();
			task.totalSize = length < 0 ? -1 : start + length;
			Header etag = response.getFirstHeader("ETag");
			task.etag = etag != null ? etag.getValue() : null;
			task.downloadedSize = start;

			InputStream in = entity.getContent();
			out = new FileOutputStream(file, start > 0);
			byte[] buffer = new byte[8192];
			long posted = start;
			long time = System.currentTimeMillis();
			int n;
			while ((n = in.read(buffer)) != -1) {
				if (task.worker != this)
					return 4;
				out.write(buffer, 0, n);
				task.downloadedSize += n;
				task.changed = true;
				// progress at most every 64 KB or 500 ms
				if (task.downloadedSize - posted >= 65536 || System.currentTimeMillis() - time >= 500) {
					posted = task.downloadedSize;
					time = System.currentTimeMillis();
					handler.sendMessage(handler.obtainMessage(2, task));
				}
			}
			return 8;
		} catch (Exception e) {
			return 16;
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (Exception e) {
			}
			// closes the connection without reading the rest of the body
			client.getConnectionManager().shutdown();
		}
	}

	/** Ends the running request; called when the task is paused. */
	void abort() {
		HttpGet get = request;
		if (get != null)
			get.abort();
	}
}
