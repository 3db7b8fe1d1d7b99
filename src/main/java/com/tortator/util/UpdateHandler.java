/*
 * Receives the update message on the thread it was created on and shows a dialog offering the new
 * version. The open methods launch either a view of the download URL or this app's market page.
 */
package com.tortator.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.tortator.R;
import com.tortator.ui.uicontrols.MessageDialog;

final class UpdateHandler extends Handler {	
	final Context context;
	
	UpdateHandler(Context context)
	{
		super();
		this.context = context;
	}
	
	final void openDownloadUrl(UpdateInfo info)
	{		
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl));
		context.startActivity(i);
	}
	
	final void openMarket(UpdateInfo info)
	{				
		try
		{
			// The market link uses this app's package name, not anything from info; if starting it
			// throws, for example with no market app installed, the download URL is opened
			// instead.
			Uri uri = Uri.parse("market://details?id="
						+ context.getPackageName());
		
			Intent i = new Intent();
			i.setAction(Intent.ACTION_VIEW);
			i.setData(uri);
			context.startActivity(i);
		}
		catch (Exception ex)
		{
			openDownloadUrl(info);
		}
		catch (Error err)
		{
			openDownloadUrl(info);
		}
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		UpdateInfo info = (UpdateInfo)msg.obj;
		// The context is cast to Activity, so the handler must be built with an Activity.
		MessageDialog.showDialog((Activity)context, R.string.new_version_available, 
				R.string.ask_for_update, new UpdateClickListener(this, info), new DismissListener(this));		
	}
}
