/*
 * An ImageView that shows an image from a url through a file cache. The cache file name is the
 * url's Base64 encoding with '/' replaced by '_', placed in the shared cacheDir. setImageUrl
 * decodes the file if it exists and otherwise hands an ImageLoadTask to TaskExecutor.
 * downloadToFile writes a 200 response body to a file and deletes that file on any failure. The
 * density given with the url is applied to each decoded bitmap.
 */
package com.tortator.ui.uicontrols;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tortator.util.Base64Codec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class WebImageView extends ImageView {

	/**
	 * Static and shared by every instance. getCacheFileByName appends names to it directly, so it
	 * must end with a path separator.
	 */
	public static String cacheDir = "/sdcard/";
	/**
	 * Each constructor binds it to the constructing thread's looper.
	 */
	Handler handler;
	/**
	 * 0 means no density override; each setImageUrl call sets it.
	 */
	private int density = 0;

	public WebImageView(Context context) {
		super(context);
		handler = new Handler();
	}

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new Handler();
	}

	public WebImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		handler = new Handler();
	}

	/**
	 * 获取URL的缓存文件
	 * 
	 * @param context
	 * @param url
	 */
	public static File getCacheFile(Context context, String url) {

		File cache = null;

		try {

			// Base64 output can contain '/', which would read as a directory separator, so it is
			// replaced. For example, an encoding ending in 'a/b=' becomes 'a_b='. A null url
			// throws inside the try, and the method returns null.
			String cacheName = new String(Base64Codec.encode(url.getBytes()));
			cacheName = cacheName.replace('/', '_');
			cache = WebImageView.getCacheFileByName(cacheName);
		} catch (Exception e) {
			cache = null;
		} catch (Error e) {
			cache = null;
		}

		return cache;
	}

	public static File getCacheFileByName(String fileName) {
		return new File(cacheDir + fileName);
	}

	/**
	 * 下载文件
	 * 
	 * @param url
	 * @param dest
	 */
	boolean downloadToFile(String url, File dest) {

		// Returns true only after the whole body is written. The early return on a non-200 status
		// still passes through finally, which deletes dest.
		boolean completed = false;
		InputStream in = null;
		OutputStream out = null;

		try {
			HttpGet get = new HttpGet(url);
			HttpClient client = new DefaultHttpClient();

			HttpResponse response = client.execute(get);

			// An error answer has no image, so its body is not saved.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return false;
			}

			in = response.getEntity().getContent();
			out = new FileOutputStream(dest);

			// Copies in 4096-byte chunks until read returns -1 at the end of the stream.
			byte[] buffer = new byte[4096];
			int bytesRead;

			while ((bytesRead = in.read(buffer)) != -1) {
				out.write(buffer, 0, bytesRead);
			}

			completed = true;
		} catch (Exception e) {
			completed = false;
		} catch (Error e) {
			completed = false;
		} finally {
			// Close failures are ignored, since completed already records whether the copy
			// finished.
			try {

				if (in != null) {
					in.close();
				}

				if (out != null) {
					out.close();
				}
			} catch (IOException e) {

			}

			// A download cut off halfway leaves no file, so a later load tries again.
			if (!completed) {
				dest.delete();
			}
		}

		return completed;
	}

	/**
	 * 解码图片
	 * 
	 * @param fileName
	 */
	final Bitmap decodeBitmap(String fileName) {
		Bitmap bitmap = BitmapCache.loadBitmap(fileName);
		// With density 0 the bitmap keeps its decoded density. For example, 240 makes it scale as
		// a 240 dpi image.
		if (bitmap != null && density > 0) {
			bitmap.setDensity(density);
		}
		return bitmap;
	}

	public void setImageUrl(String url, int submitDensity) {
		try {
			// The previous image is cleared before the lookup, so the view stays empty if loading
			// fails or is still pending. Any exception, such as one from a null url, is swallowed.
			setImageBitmap(null);
			setImageUrl(url, getCacheFile(getContext(), url), submitDensity);
		} catch (Exception e) {

		} catch (Error e) {

		}
	}

	public void setImageUrl(String url, File cacheFile, int submitDensity) {

		density = submitDensity;

		// A null cache file, which getCacheFile returns on failure, means only the density is
		// recorded.
		if (cacheFile != null) {

			// 建立文件夹
			File cacheDir = cacheFile.getParentFile();
			// The cache folder is created on first use so the download can open its file there.
			if (cacheDir.exists() == false) {
				cacheDir.mkdirs();
			}

			// An existing file is decoded on the calling thread; only a missing file goes to the
			// background executor. A file that fails to decode leaves the view empty.
			if (cacheFile.exists()) {
				Bitmap bitmap = decodeBitmap(cacheFile.getAbsolutePath());
				if (bitmap != null) {
					setImageBitmap(bitmap);
				}
			} else {
				TaskExecutor.getInstance().execute(
						new ImageLoadTask(this, url, cacheFile));
			}
		}
	}
}
