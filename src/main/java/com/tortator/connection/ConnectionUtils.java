/*
 * Opens HTTP connections for the app in three ways. A status-code probe sends a fixed browser
 * User-Agent. A stream opener unwraps gzip or deflate content encoding. A connection builder
 * appends a URL-encoded query, applies caller headers and, when NetworkUtil reports a proxy,
 * connects through it on port 80. The probe and the builder report failure by returning 0 or null
 * instead of throwing, so callers must check the result.
 */
package com.tortator.connection;

import android.content.Context;

import com.tortator.util.NetworkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class ConnectionUtils {

	public static int getStatusCode(String uri) {
		return fetchStatusCode(uri,
				"Mozilla/5.0 (Windows NT 5.1) AppleWebKit/535.1 (KHTML, like Gecko) Chrome/14.0.835.15 Safari/535.1",
				null);
	}

	/**
	 * Returns the response code, or 0 when the URL is malformed or the request fails, since both
	 * Exception and Error are caught.
	 */
	public static int fetchStatusCode(String uri, String userAgent,
			String referer) {
		int statusCode = 0;

		try {
			URL url = new URL(uri);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.addRequestProperty("User-Agent", userAgent);
			// setRequestProperty replaces the value added on the line before, so the request
			// carries one User-Agent header.
			conn.setRequestProperty("User-Agent", userAgent);
			if (referer != null) {
				conn.addRequestProperty("Referer", referer);
				conn.setRequestProperty("Referer", referer);
			}
			statusCode = conn.getResponseCode();
			conn.disconnect();
		} catch (Error err) {

		} catch (Exception e) {

		}

		return statusCode;
	}

	public static InputStream openDecodedStream(URLConnection connection)
			throws IOException {
		String contentEncoding = connection.getContentEncoding();
		// Matching is a case-insensitive substring test with gzip checked first, so "x-gzip" also
		// unwraps as gzip; any other or absent encoding returns the raw stream.
		if (contentEncoding != null
				&& contentEncoding.toLowerCase().contains("gzip")) {
			return new GZIPInputStream(connection.getInputStream());
		} else if (contentEncoding != null
				&& contentEncoding.toLowerCase().contains("deflate")) {
			return new InflaterInputStream(connection.getInputStream());
		}
		return connection.getInputStream();
	}

	/**
	 * Returns an already connected URLConnection, or null when uri or context is null or any step
	 * throws.
	 */
	public static URLConnection openConnection(Context context, String uri,
			HashMap params, HashMap headers, boolean useCaches) {
		URLConnection connection = null;
		if (uri != null && context != null) {
			try {
				boolean proxyEnabled = NetworkUtil.isProxyEnabled(context);
				String urlText = uri;
				if (params != null && params.isEmpty() == false) {
					int size = params.size();
					StringBuffer sb = new StringBuffer();
					sb.append("?");
					// num counts every entry, including ones skipped for null values; an ampersand
					// follows a kept pair unless it is in the last position, so a="1 2" and b="x"
					// give ?a=1+2&b=x in HashMap order.
					int num = 1;
					for (Entry<String, String> entry : (Set<Entry<String, String>>) params
							.entrySet()) {
						if (entry.getValue() != null) {
							sb.append(entry.getKey());
							sb.append("=");
							sb.append(URLEncoder.encode(entry.getValue()));
							if (num < size) {
								sb.append("&");
							}
						}
						num++;
					}
					urlText += sb.toString();
				}

				URL url = new URL(urlText);
				URL connectUrl = url;
				if (proxyEnabled) {
					// The proxy is contacted on port 80 with the original protocol and path plus
					// query, while the original host travels in X-Online-Host below.
					connectUrl = new URL(url.getProtocol(),
							NetworkUtil.getProxyHost(context), 80,
							url.getFile());
				}
				connection = connectUrl.openConnection();

				if (headers != null && !headers.isEmpty()) {
					Iterator iter = headers.entrySet().iterator();
					Entry entry;
					while (iter.hasNext()) {
						entry = (Entry) iter.next();
						connection.setRequestProperty(
								(String) entry.getKey(),
								(String) entry.getValue());
					}
				}
				if (proxyEnabled) {
					// the proxy needs the original host of the request
					String host = url.getHost();
					// getPort is -1 when the URL names no port; otherwise the port is kept, so
					// host h on port 8080 yields h:8080.
					if (url.getPort() != -1) {
						host += ":" + url.getPort();
					}
					// This is set after the caller's headers, so it overrides any X-Online-Host
					// passed in headers.
					connection.setRequestProperty("X-Online-Host", host);
				}

				connection.setUseCaches(useCaches);
				// Connecting here makes network failures surface inside this try and turn into a
				// null return.
				connection.connect();
			} catch (Exception ex) {
				ex.printStackTrace();
				connection = null;
			} catch (Error err) {
				err.printStackTrace();
				connection = null;
			}
		}
		return connection;
	}

	/**
	 * Same as the full overload with no query parameters and no extra headers.
	 */
	public static URLConnection openConnection(Context context, String uri,
			boolean useCaches) {
		return openConnection(context, uri, null, null, useCaches);
	}
}
