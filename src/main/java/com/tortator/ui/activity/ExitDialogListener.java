/*
 * Positive-button handler for the exit dialog from HomeActivity.goBack; choosing it finishes
 * HomeActivity.
 */
package com.tortator.ui.activity;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;

	ExitDialogListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
