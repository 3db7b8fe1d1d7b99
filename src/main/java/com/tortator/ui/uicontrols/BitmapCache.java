package com.tortator.ui.uicontrols;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Process-wide cache from path to bitmap, held through soft references so the GC can drop entries.
 * It is not synchronized.
 */
public class BitmapCache
{
	public static Bitmap loadBitmap( String path)
	{
		Bitmap b = null;
		try {
			SoftReference<Bitmap> ref = cache.get( path);
			if ( ref!=null) {
				b = ref.get();
			} else {
				b = null;
			}
			// Decodes again when the path is new or its bitmap was collected or recycled. Failed
			// decodes are not cached, and a throw is logged.
			if ( b==null || b.isRecycled()) {
				b = BitmapFactory.decodeFile( path);
				if ( b!=null) {
					cache.put( path, new SoftReference<Bitmap>( b));
				}
			}
		} catch ( Exception e) {
			e.printStackTrace();
		} catch ( Error e) {
			e.printStackTrace();
		}
		return b;
	}
	
	public static void clearCache()
	{
		// Recycles every live bitmap, so callers still holding one must not draw it afterwards.
		for  ( SoftReference<Bitmap> ref : cache.values()) {
			if ( ref!=null) {
				Bitmap b = ref.get();
				if ( b!=null && !b.isRecycled()) {
					b.recycle();
				}
				ref.clear();
			}
		}
		cache.clear();
	}

	private static HashMap<String, SoftReference<Bitmap> > cache = new HashMap<String, SoftReference<Bitmap> >();
}
