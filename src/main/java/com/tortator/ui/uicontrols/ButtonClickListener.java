/*
 * Turns a click on the positive, neutral or negative button of a MessageDialog into a message on
 * the dialog's handler. The message carries the button constant and that button's listener, and is
 * sent only when the listener is set.
 */
package com.tortator.ui.uicontrols;

import android.content.DialogInterface;
import android.view.View;

import com.tortator.R;

class ButtonClickListener implements View.OnClickListener
{
	ButtonClickListener( MessageDialog ctrl) {
		controller = ctrl;
	}
	
	public void onClick( View v) {
		int id = v.getId();
		switch ( id) {
		case R.id.btnPositive:
			if (controller.positiveListener!=null) {
				controller.actionHelper.obtainMessage( DialogInterface.BUTTON_POSITIVE, controller.positiveListener).sendToTarget();
			}
			break;
			
		case R.id.btnNeutral:
			if (controller.neutralListener!=null) {
				controller.actionHelper.obtainMessage( DialogInterface.BUTTON_NEUTRAL, controller.neutralListener).sendToTarget();
			}
			break;
			
		case R.id.btnNegative:
			if (controller.negativeListener!=null) {
				controller.actionHelper.obtainMessage( DialogInterface.BUTTON_NEGATIVE, controller.negativeListener).sendToTarget();
			}
			break;
			
		default:
			break;
		}
		// A second message carrying the dialog follows every click, including ids outside the
		// three buttons, so it is queued after any button message.
		controller.actionHelper.obtainMessage( 1,controller).sendToTarget();

	}
    final MessageDialog controller;
}
