package com.tortator.ui.page;

import android.content.Context;
import android.util.AttributeSet;

import com.tortator.ui.uicontrols.BookList;
import com.tortator.ui.uicontrols.ItemRenderer;

/**
 * BookList whose row style picks one of the renderers in this package.
 */
public class StyledBookList extends BookList {

	public StyledBookList(Context context) {
		this(context, null);
	}

	public StyledBookList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * An unknown style gives null, which leaves the list without rows.
	 */
	@Override
	protected ItemRenderer createItemRenderer(int style) {
		switch (style) {
		case 0:
			return new TextOnlyAdapter(this);
		case 1:
			return new WebImageBookAdapter(this);
		case 2:
			return new HeaderBookAdapter(this);
		case 3:
			return new WebImageTitleAdapter(this);
		case 4:
			return new ProgressBookAdapter(this);
		case 5:
			return new ImageDetailAdapter(this);
		case 6:
			return new ImageTextAdapter(this);
		case 7:
			return new CheckableBookAdapter(this);
		default:
			return null;
		}
	}
}
