/*
 * Passes each touch on a banner to the banner's gesture detector. When the touch ends by up,
 * cancel or leaving the view, it first clears the banner's current view.
 */
package com.tortator.ui.uicontrols;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener
{
	BannerTouchListener( Banner banner) {
		this.banner = banner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch ( event.getAction()) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_UP:
				banner.clearCurrentView();
				break;
		}

		if ( banner.gestureDetector.onTouchEvent( event))
			return true;
		return false;
	}
	
	final Banner banner;
};
