/*
 * Wraps any content in a shared frame. Each setContentView variant first installs the custom
 * dialog layout. It then adds the caller's view, inflated first when a resource id is given, to
 * the FrameLayout with id customContainer. When no layout params are passed, the view wraps its
 * content in both directions. The one-argument constructor uses an AppCompat dialog theme.
 */
package com.tortator.ui.uicontrols;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tortator.R;

public class FrameDialog extends Dialog
{
	public FrameDialog( Context context) {
		this(context, R.style.Base_Theme_AppCompat_Dialog);
	}
	
	public FrameDialog(Context context, int theme) {
		super(context, theme);
	}
	
	protected void attachContent( View view, ViewGroup.LayoutParams params)
	{
		FrameLayout layout = (FrameLayout)findViewById( R.id.customContainer);
		layout.addView( view, params != null ? params : new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	@Override
	public void setContentView( int layoutResID) {
		// The given resource id does not become the dialog's content; it is inflated without a
		// parent and placed inside the container.
		super.setContentView( R.layout.custom_dialog_layout);
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate( layoutResID, null);
		attachContent( v, null);
	}
	
	@Override
	public void setContentView( View view) {
		super.setContentView( R.layout.custom_dialog_layout);
		attachContent( view, null);
	}
	
	@Override
	public void setContentView( View view, ViewGroup.LayoutParams params) {
		super.setContentView( R.layout.custom_dialog_layout);
		attachContent( view, params);
	}
}
