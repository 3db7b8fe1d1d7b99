/*
 * Rotating image banner in which each BannerItem becomes a clickable WebImageView child of this
 * ViewFlipper. The item itself is kept in items at the same index, so a tap on the shown child
 * maps back to its item. Flipping starts when the view is attached and stops when it is detached.
 * Gesture callbacks swipe to the next or previous image and tint the pressed one.
 * setDisplayedChild wraps indexes around, holds back on images that have no drawable yet, and
 * reports each change to the BannerListener, which also hears of each added item.
 */
package com.tortator.ui.uicontrols;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.tortator.R;

import java.util.Vector;

public class Banner extends ViewFlipper implements GestureDetector.OnGestureListener, View.OnClickListener {
	GestureDetector gestureDetector;

	private BannerListener changeListener;
	/**
	 * Holds the BannerItem for each child at that child's index. addItem adds to both in one step,
	 * so the two orders must stay aligned.
	 */
	private Vector items;
	private BannerItemListener clickListener;
	private WebImageView currentView;
	/**
	 * Multiply tint that onDown puts on the pressed image and clearCurrentView removes.
	 */
	private ColorFilter colorFilter;
	private View.OnTouchListener touchListener;
	
	public Banner(Context context) {
		this(context, null);
	}

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchListener = new BannerTouchListener(this);
		items = new Vector();
		colorFilter = new PorterDuffColorFilter(0xFFCCCCFF, PorterDuff.Mode.MULTIPLY);
		init(context);
	}

	final void clearCurrentView() {
		if (currentView != null) {
			currentView.clearColorFilter();
			currentView = null;
		}
	}
	
	/**
	 * Picks the image source in this order: url, then the in-memory bitmap, then resId. Returns
	 * null when none is set, and addItem then adds nothing.
	 */
	private View createItemView(BannerItem item) {
		if (item != null){
			if (item.url != null){
				WebImageView webview = new WebImageView(getContext());
				
				webview.setScaleType(ImageView.ScaleType.FIT_XY);
				webview.setImageUrl(item.url, DisplayMetrics.DENSITY_XHIGH);
				webview.setClickable(true);
				webview.setOnTouchListener(touchListener);
				return webview;
			} else
				if (item.image != null){
					WebImageView image = new WebImageView(getContext());
					image.setScaleType(ImageView.ScaleType.FIT_XY);
					image.setImageBitmap(item.image);
					image.setClickable(true);
					image.setOnTouchListener(touchListener);
					return image;
				} else
					if (item.resId != 0){
						WebImageView image = new WebImageView(getContext());
						image.setScaleType(ImageView.ScaleType.FIT_XY);
						image.setImageResource(item.resId);
						image.setClickable(true);
						image.setOnTouchListener(touchListener);
						return image;
					}
		}
		return null;
	};
	
	protected void init(Context context) {
		gestureDetector = new GestureDetector(this);
        setInAnimation(context, R.anim.bannerin);
        setOutAnimation(context, R.anim.bannerout);
	}
	
	/**
	 * The item is recorded only when a view was made. The listener runs after addView, so
	 * getChildCount already counts the new child.
	 */
	public void addItem(BannerItem item){
		View view = createItemView(item); 

		if (view != null){
			view.setOnClickListener(this);
			items.add(item);
			addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			if (changeListener != null) {
				changeListener.onItemAdded(this);
			}
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		startFlipping();
	}

	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onItemClicked(this, (BannerItem)items.get(getDisplayedChild()));
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopFlipping();
	}
	
	/**
	 * Every child comes from createItemView, so the cast to WebImageView holds for any child added
	 * through addItem.
	 */
	public boolean onDown(MotionEvent e) {
		currentView = (WebImageView)getCurrentView();
		if (currentView != null) {
			currentView.setColorFilter(colorFilter);
		}
		
		return false;
	}
	
	/**
	 * A swipe counts when the finger travels more than 120 px at over 100 px/s. For example, start
	 * x 400 and end x 250 is 150 px to the left, which shows the next image. Stopping and
	 * restarting flipping around the manual step resets the auto-flip delay.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if(e1.getX() - e2.getX() > 120 && Math.abs(velocityX)  > 100 ) {  
			// to show next page  
			stopFlipping();
			showNext(); 
			startFlipping();
		} else if(e2.getX() - e1.getX() > 120 && Math.abs(velocityX)  > 100) {  
			// to show previous page  
			stopFlipping();
			showPrevious();
			startFlipping();
		} 
		
		return true;
	}
	
	public void onLongPress(MotionEvent e) {}
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {return false;}
	public void onShowPress(MotionEvent e) {}
	public boolean onSingleTapUp(MotionEvent e) { return false; }

	@Override
	public void setDisplayedChild(int whichChild) {
		// Wraps out-of-range indexes: with 3 children, 3 becomes 0 and -1 becomes 2. With no
		// children the index becomes 0, the next check fails, and nothing happens.
		if (whichChild >= getChildCount()) {
			whichChild = 0;
		} else if (whichChild < 0) {
			whichChild = getChildCount() - 1;
		}
		
		// Switches and notifies only for a different child whose image already has a drawable;
		// otherwise the current child stays shown.
		if (whichChild < getChildCount() && whichChild != getDisplayedChild()) {
			WebImageView view = (WebImageView)getChildAt(whichChild);
			
			if (view != null && view.getDrawable() != null) {
				super.setDisplayedChild(whichChild);
				
				if (changeListener != null) {
					changeListener.onCurrentItemChanged(this);
				}
			}
		}
	}

	public void setOnChangedListener(BannerListener listener) {
		changeListener = listener;
	}

	public void setOnClickListener(BannerItemListener listener) {
		clickListener = listener;
	}
}
