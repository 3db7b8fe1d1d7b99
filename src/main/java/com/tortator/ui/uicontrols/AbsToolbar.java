/*
 * Base class for a toolbar whose buttons carry the fixed ids toolButton0 to toolButton4, with
 * subclasses reporting through getButtonCount how many are in use. Clicks and long clicks that
 * reach onClick or onLongClick are filtered to those five ids. They are then forwarded by
 * dispatchClick and dispatchLongClick to the one ViewClickListener or ViewLongClickListener given
 * to the overloaded setters. Index-based helpers find a button with getButton and skip any index
 * that has no view.
 */
package com.tortator.ui.uicontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.LinearLayout;

import com.tortator.R;

public abstract class AbsToolbar extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
	protected int selector;
	
	private ViewClickListener clickListener;
	private ViewLongClickListener longClickListener;
	
	/**
	 * Holds the same five ids, in the same index order as the switch in getButton.
	 */
	static public int[] buttonIds = new int[] { R.id.toolButton0, R.id.toolButton1, R.id.toolButton2, R.id.toolButton3, R.id.toolButton4 };
	
	public AbsToolbar(Context context) {
		this(context, null, 0);
	}

	public AbsToolbar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AbsToolbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}
	
	public abstract int getButtonCount();
	/**
	 * Maps index 0 to 4 onto its fixed id. Any other index, or an id absent from this layout,
	 * yields null, which setEnable and setVisibility treat as nothing to do.
	 */
	public View getButton(int index){
		try {
			switch (index) {
				case 0:
					return findViewById(R.id.toolButton0);
				case 1:
					return findViewById(R.id.toolButton1);
				case 2:
					return findViewById(R.id.toolButton2);
				case 3:
					return findViewById(R.id.toolButton3);
				case 4:
					return findViewById(R.id.toolButton4);
			}
		} catch (Exception e) {}
		
		return null;
	}
	
	protected void onInit(Context context, AttributeSet attrs, int defStyle) { }

	/**
	 * With a count above five, the extra indexes get null from getButton and are passed over.
	 */
	public void hideAllButtons() {
		for (int i = 0; i < getButtonCount(); i++) {
			setVisibility(i, View.GONE);
		}
	}

	/**
	 * The click sound plays only when a listener will receive the event, and the return value
	 * tells whether one did. The view passed on is null when viewId is not inside this toolbar.
	 */
	public boolean dispatchClick(int viewId) {
		if (clickListener != null) {
			playSoundEffect(SoundEffectConstants.CLICK);

			View v = findViewById(viewId);
			clickListener.onViewClick(v);

			return true;
		}
		
		return false;
	}
	
	public boolean dispatchLongClick(int viewId) {
		if (longClickListener != null) {
			View v = findViewById(viewId);
			longClickListener.onViewLongClick(v);
			return true;
		}

		return false;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.toolButton0:
			case R.id.toolButton1:
			case R.id.toolButton2:
			case R.id.toolButton3:
			case R.id.toolButton4:
				dispatchClick(v.getId());
				break;
			default:
				break;
		}
	}
	
	/**
	 * Returns true even with no long-click listener or a non-tool id, so the long press is always
	 * consumed.
	 */
	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
			case R.id.toolButton0:
			case R.id.toolButton1:
			case R.id.toolButton2:
			case R.id.toolButton3:
			case R.id.toolButton4:
				dispatchLongClick(v.getId());
				break;
			default:
				break;
		}

		return true;
	}

	public void setEnable(int buttonIndex, boolean enable) {
		View v = getButton(buttonIndex);
		
		if (v != null) {
			v.setEnabled(enable);
		}
	}

	/**
	 * Takes a ViewClickListener rather than a View.OnClickListener. Passing null clears it, and
	 * dispatchClick then returns false.
	 */
	public void setOnClickListener(ViewClickListener listener) {
		if (!isClickable()) {
			setClickable(true);
		}

		clickListener = listener;
	}

	public void setOnLongClickListener(ViewLongClickListener listener) {
		longClickListener = listener;
	}

	public void setSelector(int resource) {
		selector = resource;
	}
	
	public void setVisibility(int index, int visibility) {
		View v = getButton(index);
		
		if (v != null) {
			v.setVisibility(visibility);
		}
	}
}
