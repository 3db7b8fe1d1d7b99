/*
 * A Handler bound to the Looper of the thread that creates it; it hands each message to the
 * request's finish.
 */
package com.tortator.net;

import android.os.Handler;
import android.os.Message;

class LoaderHandler extends Handler {

	final BaseRequest loader;

	LoaderHandler(BaseRequest l) {
		loader = l;
	}

	@Override
	public void handleMessage(Message msg) {
		loader.finish(msg);
	}

}
