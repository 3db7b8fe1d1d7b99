/*
 * View that paints either a Bitmap or a Drawable into its padded content area; setting one clears
 * the other. Measuring asks for the bitmap's density-scaled size plus padding, or else the
 * drawable's minimum size, bounded by the parent's spec. A bitmap whose scaled size equals the
 * content area is drawn at the padding offset without scaling. Otherwise it is stretched into the
 * content rect, as the drawable always is. On detach the bitmap, drawable and paint are all
 * dropped.
 */
package com.tortator.ui.uicontrols;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class BmpShadowView extends View {
    private Drawable drawable;
    private Bitmap bitmap;
    private Paint paint = new Paint();

    public BmpShadowView(Context context) {
        this(context, null, 0);
    }

    public BmpShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BmpShadowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The drawable branch uses the minimum width alone, with no padding added. A bitmap scaled to
     * 120 px with 8 px padding on each side asks for 136.
     */
    private int measureWidth(int measureSpec) {
        return measureSpec(measureSpec, (bitmap != null ? bitmap.getScaledWidth(getResources().getDisplayMetrics()) + getPaddingLeft() + getPaddingRight()
        					     : (drawable != null ? drawable.getMinimumWidth()
        							                 : 0)));
    }

    private int measureHeight(int measureSpec) {
        return measureSpec(measureSpec, (bitmap != null ? bitmap.getScaledHeight(getResources().getDisplayMetrics()) + getPaddingTop() + getPaddingBottom()
        					     : (drawable != null ? drawable.getMinimumHeight()
    							                 : 0)));
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST the smaller of the two (136 against 100 gives 100),
     * and UNSPECIFIED the wanted size.
     */
    private int measureSpec(int measureSpec, int maxSize) {
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                return specSize;
            case MeasureSpec.AT_MOST:
                return Math.min(maxSize, specSize);
            case MeasureSpec.UNSPECIFIED:
                return maxSize;
        }
        return maxSize;
    }
    
    protected final void onDetachedFromWindow() {
    	super.onDetachedFromWindow();

    	drawable = null;
    	bitmap = null;
    	// paint is null after detach; setBitmap and setDrawable check for that.
    	paint = null;
    }
    
    protected void onDraw(Canvas canvas) {
    	if (bitmap == null && drawable == null) 
    		return;

    	int paddingLeft = getPaddingLeft();
    	int paddingTop = getPaddingTop();
    	int paddingRight = getPaddingRight();
    	int paddingBottom = getPaddingBottom();
    	
    	int width = getWidth() - paddingLeft - paddingRight;
    	int height = getHeight() - paddingTop - paddingBottom;

    	Rect rect = new Rect(paddingLeft, paddingTop, getWidth() - paddingRight, getHeight() - paddingBottom);

    	// Scaled size is taken at the canvas density, and a recycled bitmap is never drawn.
    	if (bitmap != null && (width == bitmap.getScaledWidth(canvas) && height == bitmap.getScaledHeight(canvas))) {
    		if(bitmap != null && bitmap != null && !bitmap.isRecycled())
    			canvas.drawBitmap(bitmap, getPaddingLeft(), getPaddingTop(), paint);
    	} else {
        	if (bitmap != null) {
        		// A null source rect stretches the whole bitmap into rect.
        		if(bitmap != null && bitmap != null && !bitmap.isRecycled())
        			canvas.drawBitmap(bitmap, null, rect, paint);
        	} else {
        		// The early return makes drawable non-null whenever bitmap is null.
        		drawable.setBounds(rect);
        		drawable.draw(canvas);
        	}
    	}
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }
    
    /**
     * The resource must be a bitmap, since the cast to BitmapDrawable fails for other drawable
     * types.
     */
    public void setBitmap(int id) {
    	Resources r = getResources();
    	BitmapDrawable d = (BitmapDrawable)r.getDrawable(id);
    	setBitmap(d.getBitmap());
    }

    /**
     * Bitmap mode turns anti-aliasing, filtering and dithering off, and setDrawable turns them on.
     */
    public void setBitmap(Bitmap bitmap) {
    	this.bitmap = bitmap;
    	this.drawable = null;
        
    	if (paint != null) {
    		paint.setAntiAlias(false);
    		paint.setFilterBitmap(false);
    		paint.setDither(false);
    	}
    }

    /**
     * Any Error or Exception while loading is swallowed, and the current content is left as it
     * was.
     */
    public void setDrawable(int id) {
    	try {
    		Drawable d = getContext().getResources().getDrawable(id);
    		setDrawable(d);
    	} catch (Error e) { 
    	} catch (Exception e) {}
    }

    public void setDrawable(Drawable drawable) {
    	this.bitmap = null;
    	this.drawable = drawable;
    	
    	if (paint != null) {
    		paint.setAntiAlias(true);
    		paint.setFilterBitmap(true);
    		paint.setDither(true);
    	}
    }
}
