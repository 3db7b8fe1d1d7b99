package com.tortator.ui.uicontrols;

import android.graphics.Bitmap;

/**
 * resId holds the content resource id for resource items. URL items get resId 0 and keep their URL
 * in url.
 */
public class BannerItem
{
	public BannerItem( long id, int contentResid, Object tag) {
		this.id = id;
		this.tag = tag;
		resId = contentResid;
		url = null;
		image = null;
	}
	
	public BannerItem( long id, String url, Object tag) {
		this.id = id;
		this.tag = tag;
		this.url = url;
		image = null;
		resId = 0;
	}
	
	public long id;
	public Object tag;
	public String url;
	public Bitmap image;
	public int resId;
}
