/*
 * A five-slot toolbar whose buttons show text. It inflates its layout and sets black colours and
 * an unset text size, then runs the inherited setup. setItemText shows a slot with its text and
 * tag, or hides it. setPressed restyles slots by swapping the text colour and the inherited
 * selector background, and applies any chosen text size as it goes. Colours and size given to the
 * setters take effect only on the next setPressed call.
 */
package com.tortator.ui.uicontrols;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortator.R;

public class TextToolbar extends AbsToolbar {

	/** 按下时的文字颜色 */
	protected int pressedTextColor;
	/** 未按下时的文字颜色 */
	protected int normalTextColor;
	/** 文字大小 */
	protected int textSize;

	// 按钮数量
	@Override
	public int getButtonCount() {
		// The count is fixed at five rather than derived from any array.
		return 5;
	}

	public TextToolbar(Context context) {
		this(context, null);
	}

	public TextToolbar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextToolbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		onInit(context, attrs, defStyle);
	}

	@Override
	protected void onInit(Context context, AttributeSet attrs, int defStyle) {
		LayoutInflater.from(context).inflate(R.layout.toolbar_2, this, true);
		pressedTextColor = Color.BLACK;
		normalTextColor = Color.BLACK;
		// -1 marks the size as unset, so setPressed leaves the layout's text size alone.
		textSize = -1;
		super.onInit(context, attrs, defStyle);
	}

	/**
	 * 设置按钮文字
	 * 
	 * @param id
	 *            按钮ID
	 * @param resId
	 *            文字的资源ID
	 * @param tag
	 *            按钮的TAG
	 */
	public boolean setItemText(int id, int resId, Object tag) {
		// getString resolves the resource to a plain String, dropping any styling.
		return this.setItemText(id, getContext().getString(resId), tag);
	}

	/**
	 * 设置按钮文字
	 * 
	 * @param id
	 *            按钮ID
	 * @param text
	 *            文字
	 * @param tag
	 *            按钮的TAG
	 */
	public boolean setItemText(int id, String text, Object tag) {

		// A null text hides the slot, while an empty string still shows a blank button.
		boolean visible = text != null;
		boolean valid = true;
		ViewGroup group = (ViewGroup) getButton(id);
		if (group == null) {
			valid = false;
		} else {

			TextView textView = (TextView) group.findViewById(R.id.text);

			if (visible) {
				group.setVisibility(View.VISIBLE);
				textView.setText(text);
				group.setTag(tag);

				// 设置点击事件
				group.setOnClickListener(this);
				group.setOnLongClickListener(this);
			} else {
				// INVISIBLE keeps the slot's space, and the text and tag are cleared so a hidden
				// slot holds no old data.
				group.setVisibility(View.INVISIBLE);
				textView.setText("");
				group.setTag(null);
			}
			valid = true;
		}

		return valid;
	}

	/**
	 * 设置按钮的点击状态
	 * 
	 * @param id
	 *            按钮的index
	 */
	public void setPressed(int id) {

		// Only the slot equal to id is pressed; an id such as -1 releases all five.
		for (int i = 0; i < this.getButtonCount(); i++) {
			setPressed(i, id == i);
		}

		invalidate();
	}

	/**
	 * 设置按钮的点击状态
	 * 
	 * @param index
	 *            按钮的index
	 * @param bPressed
	 *            是否点击状态
	 */
	public void setPressed(int index, boolean bPressed) {

		ViewGroup group = (ViewGroup) getButton(index);
		TextView textView = (TextView) group.findViewById(R.id.text);

		// Only visible slots are restyled; hidden ones keep whatever colours and background they
		// had.
		if (textView != null && group.getVisibility() == View.VISIBLE) {
			if (bPressed) {
				// With a selector of 0, a pressed slot differs only by its text colour.
				if (this.selector != 0) {
					group.setBackgroundResource(this.selector);
				}

				textView.setTextColor(pressedTextColor);
			} else {
				group.setBackgroundDrawable(null);
				textView.setTextColor(normalTextColor);
			}
		}

		// The size is applied on every call, pressed or not, hidden slot or not. For example,
		// after setTextSize(14) each later setPressed sets 14sp.
		if (textSize != -1) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		}
	}

	/**
	 * 设置颜色
	 * 
	 * @param _normalTextColor
	 *            未按下的颜色
	 * @param _pressedTextColor
	 *            按下的颜色
	 */
	public void setTextColor(int _normalTextColor, int _pressedTextColor) {
		// The colours are only stored; call setPressed afterwards to repaint the buttons with
		// them.
		normalTextColor = _normalTextColor;
		pressedTextColor = _pressedTextColor;
	}

	/**
	 * 设置文字大小
	 * 
	 * @param _textSize
	 *            文字大小
	 */
	public void setTextSize(int _textSize) {
		// setPressed reads the value as sp. Passing -1 goes back to leaving the size untouched.
		textSize = _textSize;
	}
}
