/*
 * Runs the blocking post off the calling thread and sends the result, null on failure, through the
 * uploader's handler, so delivery happens on that handler's thread.
 */
package com.tortator.net;

import org.apache.http.entity.mime.MultipartEntity;

class UploadThread extends Thread {

	final MultipartUploader uploader;
	final String url;
	final MultipartEntity entity;
	final String charset;

	UploadThread(MultipartUploader loader, String url,
			MultipartEntity entity, String charset) {
		this.uploader = loader;
		this.url = url;
		this.entity = entity;
		this.charset = charset;
	}

	public void run() {
		String result = uploader.post(url, entity, charset);
		uploader.handler.sendMessage(uploader.handler.obtainMessage(0,
				result));
	}

}
