/*
 * Shows a full-screen splash image while it requests the board list, then hands off to
 * HomeActivity through SplashCallback. If either NetworkUtil check fails, it finishes without
 * starting the home screen. The launched flag, set when the user backs out, stops the callback
 * from opening HomeActivity afterwards.
 */
package com.tortator.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tortator.R;
import com.tortator.net.BookApi;
import com.tortator.net.EmptyCallback;
import com.tortator.util.NetworkUtil;

public class SplashActivity extends Activity {
    /**
     * Read by SplashCallback; true means the user left, and HomeActivity must not be started.
     */
    boolean launched = false;
    private boolean exiting = false;

	private EmptyCallback callback = new SplashCallback(this);


	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		ImageView image = new ImageView(this);
		image.setImageResource(R.drawable.splash_screen);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		setContentView(image, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		if (NetworkUtil.passes(this, NetworkUtil.PRIMARY_CHECK)
				&& NetworkUtil.passes(this, NetworkUtil.SECONDARY_CHECK)) {
			BookApi.getBoards(this, 10, 1, callback);
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only a back press whose key-down came here closes the splash at key-up.
			exiting = true;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (exiting) {
				exiting = false;
				this.launched = true;
				finish();
			}
			break;
		}
		return super.onKeyUp(keyCode, event);
	}
}
