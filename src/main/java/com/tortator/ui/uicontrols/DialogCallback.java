package com.tortator.ui.uicontrols;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * Runs what ButtonClickListener posts: a button constant calls the listener in obj with that
 * button, and what 1 dismisses the dialog.
 */
class DialogCallback extends Handler
{
	DialogCallback( MessageDialog ctrl) {
		dialog = ctrl;
	}

	public void handleMessage( Message msg) {
		switch ( msg.what) {
		case DialogInterface.BUTTON_POSITIVE:
		case DialogInterface.BUTTON_NEGATIVE:
		case DialogInterface.BUTTON_NEUTRAL:
			((DialogInterface.OnClickListener) msg.obj).onClick( dialog, msg.what);
			break;

		case 1:
			dialog.dismiss();
			break;
		}
	}

	final MessageDialog dialog;
}
