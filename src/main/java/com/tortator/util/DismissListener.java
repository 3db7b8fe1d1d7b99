/*
 * Dialog button listener that keeps its UpdateHandler but takes no action when clicked.
 */
package com.tortator.util;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final UpdateHandler handler;
	
	DismissListener(UpdateHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
