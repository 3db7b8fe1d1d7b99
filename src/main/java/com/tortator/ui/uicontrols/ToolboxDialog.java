/*
 * Shows a grid of tools in a FrameDialog and reports the choice through a
 * DialogInterface.OnClickListener. createAndShow builds, configures and shows the dialog in one
 * call, and returns null when any array is null. createFromLists first copies lists into those
 * arrays. The dialog is its own cancel and item-click listener, and both paths go through
 * notifyChoice.
 */
package com.tortator.ui.uicontrols;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.tortator.R;

import java.util.List;

public class ToolboxDialog extends FrameDialog implements DialogInterface.OnCancelListener, AdapterView.OnItemClickListener
{
	public ToolboxDialog( Context context) {
		super( context);
		LayoutInflater inflater = LayoutInflater.from( context);
		grid = (ToolboxGrid)inflater.inflate( R.layout.custom_dialog_toolbox, null);
		// This is FrameDialog's setContentView, so the grid is placed inside the custom frame.
		setContentView( grid);
	}
	
	/**
	 * Returns null when listStringId or listIconId is null, or listStringId is empty. listLabelId
	 * must be non-null, the other lists at least as long, and no value null, or unboxing throws.
	 */
	public static ToolboxDialog createFromLists( Context context, List<Integer> listStringId, List<Integer> listIconId, List<Integer> listLabelId, DialogInterface.OnClickListener l) {
		ToolboxDialog tb = null;
		if ( listStringId != null && listIconId != null && listStringId.size() > 0) {
			int []stringId = new int[listStringId.size()];
			int []iconId = new int[listStringId.size()];
			int []labelId = new int[listStringId.size()];
			// The length comes from listStringId, so three ids use the first three entries of each
			// of the other two lists.
			for ( int i = 0; i < stringId.length; i++) {
				stringId[i] = listStringId.get( i);
				iconId[i] = listIconId.get( i);
				labelId[i] = listLabelId.get( i);
			}
			tb = createAndShow( context, stringId, iconId, labelId, l);
		}
		return tb;
	}
	
	public static ToolboxDialog createAndShow( Context context,
							      int []stringId, int []iconId, int []labelId, 
							      DialogInterface.OnClickListener l) {
		ToolboxDialog dlg = null;
		
		if ( stringId != null && iconId != null && labelId != null) {
			dlg = new ToolboxDialog( context);
			dlg.setCancelable( true);
			dlg.setCanceledOnTouchOutside( true);
			dlg.setOnCancelListener( dlg);
			dlg.grid.setItems( stringId, iconId, labelId);
			dlg.grid.setOnItemClickListener( dlg);
			// Clearing the dim and blur flags leaves the window behind the dialog unchanged.
			dlg.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_DIM_BEHIND|WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
			dlg.listener = l;
			dlg.show();
		}
		return dlg;
	}
	
	protected void notifyChoice( int which)
	{
		if ( listener != null) {
			// A tap passes the grid's id for that position and a cancel passes -1. The dialog is
			// dismissed either way, even when no listener is set.
			if ( which >= 0) {
				listener.onClick( this, grid.getItemId( which));
			} else {
				listener.onClick( this, -1);
			}
		}
		dismiss();
	}
	
	public void onCancel( DialogInterface dialog) {
		notifyChoice( -1);
	}
	
	public void onItemClick( AdapterView parent, View view, int position, long id) {
		notifyChoice( position);
	}
	
	private ToolboxGrid grid;
	private DialogInterface.OnClickListener listener;
}
