package com.tortator.net;

import android.content.Context;

import java.io.File;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

import com.tortator.R;

/**
 * Posts a cover photo to the scan service (R.string.scan_url). The reply text, an XML document,
 * reaches the callback.
 */
public class ScanUploader {

	/**
	 * The JPEG goes as field "file". Returns false when the upload was not started.
	 */
	public static boolean upload(Context context, String imagePath,
			ResultCallback callback) {
		MultipartEntity entity = new MultipartEntity();
		entity.addPart("file", new FileBody(new File(imagePath), "image/jpeg"));
		return new MultipartUploader(context).upload(
				context.getString(R.string.scan_url), entity, "UTF-8", callback);
	}

}
