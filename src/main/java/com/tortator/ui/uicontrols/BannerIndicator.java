/*
 * Row of dot images that mirrors a Banner's position. As a BannerListener it rebuilds the whole
 * row when an item is added and moves the selected dot when the shown item changes. The row is
 * hidden while the banner holds fewer than two items.
 */
package com.tortator.ui.uicontrols;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tortator.R;
import com.tortator.util.NetworkUtil;

public class BannerIndicator extends LinearLayout implements BannerListener {
	private int currentIndex;
	private int count;

	private Drawable unselectedDrawable;
	private Drawable selectedDrawable;
	
	public BannerIndicator(Context context) {
		super(context, null);
		// -1 means no dot is selected until buildIndicators runs.
		currentIndex = -1;
		count = 0;
		init(context);
	}
	
	public BannerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		currentIndex = -1;
		count = 0;
		init(context);
	}
	
	public int getCount() {
		return count;
	}
	
	public void setIndicatorCount(int count, int currentIndex) {
		buildIndicators(count, currentIndex, null, null);
	}
	
    /**
     * Ignores the call when currentIndex is not below count, for example count 0 with index 0.
     * Null drawables keep the ones already held. All dots share one weight-1 LayoutParams, so they
     * split the row width evenly. Each dot after the first gets 8 dp of left padding, which is 16
     * px at density 2.0.
     */
    public void buildIndicators(int count, int currentIndex, Drawable selectedDrawable, Drawable unselectedDrawable) {
    	if (currentIndex < count) {
    		removeAllViews();
    		
            this.count = count;
            this.currentIndex = currentIndex;
    		if (selectedDrawable != null) {
    			this.selectedDrawable = selectedDrawable;
    		}
    		if (unselectedDrawable != null) {
    			this.unselectedDrawable = unselectedDrawable;
    		}

    		// The context must be an Activity; any other context throws ClassCastException here.
    		DisplayMetrics metric = NetworkUtil.getDisplayMetrics((Activity)getContext());
        	
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;
            
    		for (int i=0; i<count; i++) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setImageDrawable((i == this.currentIndex) ? this.selectedDrawable : this.unselectedDrawable);
                if (i > 0 && i < count) {
                	iv.setPadding((int)(8 * metric.density), 0, 0, 0);
                }
                addView(iv, layoutParams);
    		}
    	}
    }

    protected void init(Context context) {
    	selectedDrawable = getContext().getResources().getDrawable(R.drawable.slideon);
    	unselectedDrawable = getContext().getResources().getDrawable(R.drawable.slideoff);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    	setOrientation(HORIZONTAL);
    }
    
	public void onCurrentItemChanged(Banner banner) {
		int index = banner.getDisplayedChild();
		// Indexes outside the count from the last build are ignored.
		if (index < getCount() && index >= 0) {
			setCurScreen(index);
		}
	}

	public void onItemAdded(Banner banner) {
		int count = banner.getChildCount();
		setIndicatorCount(count, banner.getDisplayedChild());
		setVisibility(count < 2 ? GONE : VISIBLE);
	}

    protected final void onAttachedToWindow() {
    	super.onAttachedToWindow();

    	// Detaching dropped the drawables; a reattached indicator loads the default ones again.
    	if (selectedDrawable == null) {
    		selectedDrawable = getContext().getResources().getDrawable(R.drawable.slideon);
    		unselectedDrawable = getContext().getResources().getDrawable(R.drawable.slideoff);
    	}
    }

    protected final void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	
		selectedDrawable = null;
		unselectedDrawable = null;
    }
    
	/**
	 * Relies on children 0 to count - 1 being the ImageViews made by buildIndicators.
	 */
	public void setCurScreen(int index) {
    	currentIndex = index;
		for (int i=0; i<count; i++) {
			ImageView iv = (ImageView)getChildAt(i);
			iv.setImageDrawable((i == currentIndex) ? selectedDrawable : unselectedDrawable);
		}
    }
}
