/*
 * Uploads a multipart body on a worker thread and reports the response text to a ResultCallback on
 * the thread that built the uploader. upload stores the callback and starts an UploadThread. That
 * thread calls post and sends the result, or null, to the handler, which then calls deliver.
 */
package com.tortator.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class MultipartUploader {

	/**
	 * Bound to the constructing thread's Looper and read by UploadThread, so deliver runs on that
	 * thread.
	 */
	Handler handler = new UploadHandler(this);

	private Context context;
	private ResultCallback callback;

	public MultipartUploader(Context c) {
		context = c;
	}

	/**
	 * Returns the body, decoded with charset, only for status codes 200 to 399, so a 302 yields
	 * text and a 404 yields null. A null context, url or body, or any thrown exception, also gives
	 * null.
	 */
	final String post(String url, MultipartEntity data, String charset) {
		String result = null;
		if (context != null && url != null && data != null) {
			HttpPost request = null;
			DefaultHttpClient client = null;
			HttpResponse response = null;
			StatusLine status = null;
			int code = 0;
			try {
				request = new HttpPost(url);
				request.setEntity(data);
				client = new DefaultHttpClient();
				response = client.execute(request);
				status = response.getStatusLine();
				if (status != null) {
					code = status.getStatusCode();
					if (code < HttpStatus.SC_BAD_REQUEST && code >= HttpStatus.SC_OK) {
						result = EntityUtils.toString(response.getEntity(),
								charset);
					}
				}
			} catch (Error e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}
		}
		return result;
	}

	protected void deliver(Message msg) {
		if (callback != null) {
			if (msg.obj != null) {
				callback.onSuccess(msg.obj);
			} else {
				callback.onFailure(0);
			}
		}
	}

	public boolean upload(String url, MultipartEntity entity, String charset,
			ResultCallback callback) {
		boolean success = false;
		if (url != null && entity != null && callback != null) {
			this.callback = callback;
			try {
				new UploadThread(this, url, entity, charset).start();
			} catch (Error e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			success = true;
		}
		return success;
	}

}
