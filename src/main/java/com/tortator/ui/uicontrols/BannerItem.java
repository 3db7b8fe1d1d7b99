package com.tortator.ui.uicontrols;

import android.graphics.Bitmap;

/**
 * type holds the content resource id for resource items. URL items get type 0 and keep their URL
 * in label.
 */
public class BannerItem
{
	public BannerItem( long id, int contentResid, Object tag) {
		this.id = id;
		this.tag = tag;
		type = contentResid;
		label = null;
		image = null;
	}
	
	public BannerItem( long id, String url, Object tag) {
		this.id = id;
		this.tag = tag;
		label = url;
		image = null;
		type = 0;
	}
	
	public long id;
	public Object tag;
	public String label;
	public Bitmap image;
	public int type;
}
