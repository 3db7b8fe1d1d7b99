package com.tortator.ui.uicontrols;

import java.io.File;

/**
 * Background job that downloads url into file, then posts an ImageApplyTask to the view's handler.
 * If the download throws, nothing is posted.
 */
class ImageLoadTask implements Runnable
{
	ImageLoadTask( WebImageView iv, String u, File f) {
		imageView = iv;
		url = u;
		file = f;
	}
	
	public void run()
	{
			try {
				boolean result = imageView.downloadToFile( url, file);
				
				// Should set image: it can be done only from UI thread, therefore we use handler post() method
				imageView.handler.post( new ImageApplyTask( this, result));
				
			} catch ( Exception e) {
			}
	}
	
	final WebImageView imageView;
	final String url;
	final File file;
}
