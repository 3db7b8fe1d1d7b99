/*
 * A Handler bound to the Looper of the thread that creates it; it passes each upload result
 * message straight to deliver.
 */
package com.tortator.net;

import android.os.Handler;
import android.os.Message;

class UploadHandler extends Handler {

	final MultipartUploader uploader;

	UploadHandler(MultipartUploader l) {
		uploader = l;
	}

	@Override
	public void handleMessage(Message msg) {
		uploader.deliver(msg);
	}

}
