/*
 * Negative-button handler for the exit dialog that HomeActivity.goBack shows; its onClick does
 * nothing, so HomeActivity stays open.
 */
package com.tortator.ui.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;

	CancelDialogListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
