/*
 * Runs after a download. Only when the download succeeded does it decode the saved file and set it
 * on the task's image view.
 */
package com.tortator.ui.uicontrols;

import android.graphics.Bitmap;

class ImageApplyTask implements Runnable
{
	ImageApplyTask( ImageLoadTask t, boolean result) {
		task = t;
		loaded = result;
	}
	
	public void run() {			
		if ( loaded) {
			Bitmap b = task.imageView.decodeBitmap( task.file.getAbsolutePath());
			task.imageView.setImageBitmap( b);		
		}
	}
	
	final ImageLoadTask task; 
	final boolean loaded; 
}
