/*
 * Builds a toast with the given text and duration and swaps in the toast_frame background. When
 * the standard message view is found, its text is made white with a grey shadow offset left and
 * down.
 */
package com.tortator.ui.uicontrols;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import com.tortator.R;

public class ToastFactory
{
	public static Toast makeToast(Context context, CharSequence text, int duration)
	{
		Toast toast = Toast.makeText( context, text, duration);
		toast.getView().setBackgroundResource(R.drawable.toast_frame);
		TextView textView = (TextView)toast.getView().findViewById( android.R.id.message);

		if ( textView!=null) {
			textView.setTextColor( Color.WHITE);
			textView.setShadowLayer( 1.0f, -1.0f, 1.0f, 0xff5d5d5d);
		}
		
		return toast;
	}
}
