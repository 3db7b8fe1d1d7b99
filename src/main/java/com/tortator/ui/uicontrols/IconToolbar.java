/*
 * A five-slot toolbar whose buttons show images. It inflates its button layout, then runs the
 * inherited setup. setItemDrawables shows or hides a slot's button group and records a normal and
 * an optional pressed drawable in parallel arrays indexed by slot. setPressed later reads those
 * arrays to swap images, or applies the inherited selector background when a slot has no pressed
 * image. The arrays' length sets the button count.
 */
package com.tortator.ui.uicontrols;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tortator.R;

public class IconToolbar extends AbsToolbar {

	// 默认图标
	private Drawable[] normalDrawables = { null, null, null, null, null };
	// 按下的图标
	private Drawable[] pressedDrawables = { null, null, null, null, null };

	// 按钮数量
	@Override
	public int getButtonCount() {
		// The count is the length of the drawable arrays, so the five-element initialisers above
		// decide how many slots setPressed(int) walks.
		return normalDrawables.length;
	}

	public IconToolbar(Context context) {
		this(context, null);
	}

	public IconToolbar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IconToolbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The one- and two-argument constructors both arrive here, passing null attrs and defStyle
		// 0 where none was given.
		onInit(context, attrs, defStyle);
	}

	@Override
	protected void onInit(Context context, AttributeSet attrs, int defStyle) {
		// Attaches the toolbar_1 button views as children of this view before the inherited setup
		// runs.
		LayoutInflater.from(context).inflate(R.layout.toolbar_1, this, true);
		super.onInit(context, attrs, defStyle);
	}

	/**
	 * 设置按钮图标
	 * 
	 * @param id
	 *            图标ID
	 * @param resId
	 *            图标的资源ID
	 * @param tag
	 *            按钮的TAG
	 */
	public boolean setItemIcon(int id, int resId, int tag) {
		// No pressed image is passed, so when this slot is pressed, setPressed falls back to the
		// selector background.
		return this.setItemDrawables(id, getContext().getResources()
				.getDrawable(resId), null, tag);
	}

	/**
	 * 设置按钮的图标
	 * 
	 * @param id
	 *            图标ID
	 * @param normal
	 *            正常图标
	 * @param pressed
	 *            点击时的图标
	 * @param tag
	 *            按钮的TAG
	 */
	public boolean setItemDrawables(int id, Drawable normal, Drawable pressed,
			int tag) {

		// A null normal drawable hides the slot rather than showing an empty image.
		boolean visible = normal != null;
		boolean valid = true;
		// If getButton returns null, the call reports false and leaves the drawable arrays
		// untouched.
		ViewGroup group = (ViewGroup) getButton(id);
		if (group == null) {
			valid = false;
		} else {

			ImageView icon = (ImageView) group.findViewById(R.id.icon);

			if (visible) {
				group.setVisibility(View.VISIBLE);
				icon.setImageDrawable(normal);
				group.setTag(tag);

				// 设置点击事件
				group.setOnClickListener(this);
				group.setOnLongClickListener(this);
			} else {
				// INVISIBLE, unlike GONE, keeps the slot's space in the layout.
				group.setVisibility(View.INVISIBLE);
				icon.setImageDrawable(null);
				group.setTag(null);
			}

			// Both arrays are written on either branch, so hiding a slot also forgets its saved
			// images.
			normalDrawables[id] = normal;
			pressedDrawables[id] = pressed;
			valid = true;
		}

		return valid;
	}

	/**
	 * 设置按钮的点击状态
	 * 
	 * @param id
	 *            图标ID
	 */
	public void setPressed(int id) {

		// Only the slot whose index equals id ends up pressed. An id outside 0..4, such as -1,
		// releases every slot.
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
		ImageView icon = (ImageView) group.findViewById(R.id.icon);

		// Hidden slots are skipped, so their image and background stay as they were.
		if (icon == null || group.getVisibility() != View.VISIBLE) {
			return;
		}

		if (bPressed) {
			// When pressed, the slot's own pressed image wins. Without one, the selector
			// background is used if it is non-zero. Otherwise nothing changes.
			if (pressedDrawables[index] != null) {
				icon.setImageDrawable(pressedDrawables[index]);
			} else if (this.selector != 0) {
				group.setBackgroundResource(this.selector);
			}
		} else {
			// Releasing restores the normal image and removes any selector background, whichever
			// pressed style was used.
			icon.setImageDrawable(normalDrawables[index]);
			group.setBackgroundDrawable(null);
		}
	}
}
