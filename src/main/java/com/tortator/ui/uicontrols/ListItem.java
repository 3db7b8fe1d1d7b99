/*
 * Holds the data for one list row, which renderers read field by field. Every constructor chains
 * to the eight-argument one, and the URL variant also sets imageUrl, which the renderer prefers
 * over icon. The styled text fields are set only by direct assignment. The no-argument constructor
 * gives null text and icon, not selected, style 0 and progress 0.
 */
package com.tortator.ui.uicontrols;

import android.graphics.drawable.Drawable;
import android.text.Spanned;

public class ListItem
{
	public ListItem() {
		this( null, null, false);
	}
	
	public ListItem( Drawable icon, String title, String subtitle, String detail, boolean selected, int style, int progress, Object tag) {
		this.icon = icon;
		this.title = title;
		this.subtitle = subtitle;
		this.detail = detail;
		this.selected = selected;
		this.style = style;
		this.tag = tag;
		this.progress = progress;
	}
	
	public ListItem( Drawable icon, String title, String subtitle, String detail, boolean selected, int style, Object tag) {
		this( icon, title, subtitle, detail, selected, style, 0, tag);
	}
	
	public ListItem( String url, String title, String subtitle, String detail, boolean selected, int style, Object tag) {
		this( (Drawable)null, title, subtitle, detail, selected, style, 0, tag);
		imageUrl = url;
	}
	
	public ListItem( Drawable icon, String title, boolean selected) {
		this( icon, title, null, null, selected, 0, null);
	}
	
	public Drawable icon;
	public String title;
	public String subtitle;
	public String detail;
	public Spanned titleSpanned;
	public Spanned subtitleSpanned;
	public String detailSpanned;
	public boolean selected;
	public int progress;
	public int style;
	public String imageUrl;
	public Object tag;
}
