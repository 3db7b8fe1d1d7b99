/*
 * setItems stores the arrays and installs a new ToolboxAdapter built around this grid. getItemId
 * maps a cell position back to its stored id. Optional divider drawables can be loaded from
 * resource ids.
 */
package com.tortator.ui.uicontrols;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.GridView;

import com.tortator.R;

/**
 * Grid whose items come from three parallel arrays: ids, icons and titles, matched by position.
 */
public class ToolboxGrid extends GridView {

	/**
	 * These stay null until a setItems call with three non-null arrays.
	 */
	int[] itemIds;
	int[] itemIcons;
	int[] itemTitles;

	private Drawable dividerDrawable;
	private Drawable secondDividerDrawable;

	public ToolboxGrid(Context context) {
		super(context);
	}

	public ToolboxGrid(Context context, AttributeSet attrs) {
		// With no explicit style, the two-argument constructor passes the toolbox grid style as
		// defStyle.
		this(context, attrs, R.style.Widget_GridView_Toolbox);
	}

	public ToolboxGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public int getItemId(int position) {
		// Positions outside 0..length-1 return -1 instead of throwing. For example, position 5
		// with four ids gives -1.
		if (position >= 0 && position < this.itemIds.length) {
			return this.itemIds[position];
		}

		return -1;
	}

	public void setItems(int[] _ids, int[] _icons, int[] _titles) {
		// All three arrays are required. If any is null, nothing changes and the previous adapter
		// stays.
		if (_ids == null || _icons == null || _titles == null) {
			return;
		}

		this.itemIds = _ids;
		this.itemIcons = _icons;
		this.itemTitles = _titles;

		// A new adapter is created on each call, so the grid rebuilds from the new arrays.
		this.setAdapter(new ToolboxAdapter(this));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		do {
			if (dividerDrawable == null || secondDividerDrawable == null) {
				break;
			}

			int width = this.getMeasuredWidth();
			int height = this.getMeasuredHeight();
		} while (false);
	}

	public void setDivider(int id, int secondId) {

		// A resource id of 0 keeps the current drawable, so either divider can be changed on its
		// own.
		if (id != 0) {
			dividerDrawable = getResources().getDrawable(id);
		}

		if (secondId != 0) {
			secondDividerDrawable = getResources().getDrawable(secondId);
		}
	}
}
