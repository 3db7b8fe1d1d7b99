/*
 * A worker that puts the fixed service base address in front of the relative path and runs the
 * blocking fetchJson, which posts its own result back.
 */
package com.tortator.net;

import java.util.HashMap;

class RequestThread extends Thread {

	final BaseRequest loader;
	final String url;
	final HashMap params;
	final HashMap headers;

	RequestThread(BaseRequest loader, String url, HashMap params,
			HashMap headers) {
		this.loader = loader;
		this.url = url;
		this.params = params;
		this.headers = headers;
	}

	public void run() {
		loader.fetchJson("http://api.shupeng.com/" + url, params, headers);
	}

}
