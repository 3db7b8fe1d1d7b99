/*
 * Shows a progress bar and a percent label over other content, and starts out hidden. fadeIn and
 * fadeOut run a half-second alpha animation and switch the overlay and both children to visible or
 * gone together. updateProgress sets the bar and writes the value with a percent sign, so 42 shows
 * as 42%.
 */
package com.tortator.ui.uicontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortator.R;

class ProgressOverlay extends FrameLayout
{
	public ProgressOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = ( LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate( R.layout.wap_progress, this, true);
		progressBar = (ProgressBar)findViewById( R.id.wap_progressBar);
		percentText = (TextView)findViewById( R.id.wap_progressText);
		setVisibility( View.GONE);
	}
	
	private void animateVisibility( int effectiveVisibility, float inPos, float outPos)
	{
		AlphaAnimation an = new AlphaAnimation(inPos, outPos);
		final int animDuration = 500;
		an.setDuration( animDuration);
		startAnimation( an);
		
		// Visibility is set right after the animation starts, not when it ends.
		setVisibility( effectiveVisibility);
		progressBar.setVisibility( effectiveVisibility);
		percentText.setVisibility( effectiveVisibility);
	}
	
	public void fadeIn()
	{
		animateVisibility( View.VISIBLE, 0.0f, 1.0f);
	}
	
	public void updateProgress( int newProgress)
	{
		progressBar.setProgress( newProgress);
		percentText.setText( Integer.toString( newProgress) + "%");
	}
	
	public void fadeOut()
	{
		animateVisibility( View.GONE, 1.0f, 0.0f);
	}
	
	ProgressBar progressBar;
	TextView percentText;

}
