/*
 * Handles the update dialog's confirm button. downloadType 0 opens the download URL directly and
 * any other value tries the market page. Nothing happens when info or its download URL is null.
 */
package com.tortator.util;

import android.content.DialogInterface;

class UpdateClickListener implements DialogInterface.OnClickListener {
	final UpdateHandler handler;
	final UpdateInfo info;
	
	UpdateClickListener(UpdateHandler handler, UpdateInfo info)
	{
		this.handler = handler;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (info != null && info.downloadUrl != null) {
			if (info.downloadType == 0)
				handler.openDownloadUrl(info);
			else
				handler.openMarket(info);
		}
	}

}
