/*
 * Fetches a JSON reply on a worker thread and hands it to a ResultCallback on the thread that
 * built the request. requestWithDialog stores the callback and an optional dialog, then starts a
 * RequestThread that calls fetchJson. fetchJson posts its result, or null, to the handler. The
 * handler calls finish, which dismisses the dialog if there is one and then calls deliver.
 */
package com.tortator.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.tortator.connection.ConnectionUtils;

public class BaseRequest {

	/**
	 * The Handler uses the constructing thread's Looper, so finish and the callback run on that
	 * thread, and the constructor must run on a thread that has a Looper.
	 */
	private Handler handler = new LoaderHandler(this);

	protected ProgressDialog progress;
	protected Context context;
	/**
	 * The callback and the dialog belong to the instance, so a second request on the same object
	 * replaces the first request's callback.
	 */
	protected ResultCallback callback;

	public BaseRequest(Context c) {
		context = c;
	}

	protected void finish(Message msg) {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
		deliver(msg);
	}

	/**
	 * Runs on the worker thread. Lines are joined without separators. A reply such as "42" parses
	 * to a number and is sent as null, which deliver turns into onFailure(0).
	 */
	protected void fetchJson(String url, HashMap params, HashMap headers) {
		Object result = null;
		HttpURLConnection connection = null;
		BufferedReader reader = null;
		try {
			connection = (HttpURLConnection) ConnectionUtils
					.openConnection(context, url, params, headers, true);
			InputStream stream = new BufferedInputStream(
					ConnectionUtils.openDecodedStream(connection), 1024*10);
			reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
			String buffer = null;
			StringBuilder builder = new StringBuilder();
			while ((buffer = reader.readLine()) != null) {
				builder.append(buffer);
			}
			// skip a leading byte order mark
			if (builder.length() > 0 && builder.charAt(0) == 65279) {
				result = new JSONTokener(builder.substring(1)).nextValue();
			} else {
				result = new JSONTokener(builder.toString()).nextValue();
			}
			// an object or a bare array is a reply; any other value counts as a failure
			if (!(result instanceof JSONObject) && !(result instanceof JSONArray)) {
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					// ignored
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
			// Sent in finally, so every fetch, failed or not, reaches finish and then the
			// callback.
			handler.sendMessage(handler.obtainMessage(0, result));
		}
	}

	public boolean request(String url, HashMap params, HashMap headers,
			ResultCallback callback) {
		return requestWithDialog(url, params, headers, callback, null);
	}

	public boolean requestWithDialog(String url, HashMap params,
			HashMap headers, ResultCallback callback, ProgressDialog dialog) {
		boolean success = false;
		if (url != null && callback != null) {
			this.callback = callback;
			this.progress = dialog;
			try {
				new RequestThread(this, url, params, headers).start();
			} catch (Error e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			progress = dialog;
			if (progress != null && progress.isShowing() == false) {
				progress.show();
			}
			success = true;
		}
		return success;
	}

	/**
	 * A non-null payload counts as success; null, from any fetch failure, is reported as code 0.
	 */
	protected void deliver(Message msg) {
		if (callback != null) {
			if (msg.obj != null) {
				callback.onSuccess(msg.obj);
			} else {
				callback.onFailure(0);
			}
		}
	}

}
