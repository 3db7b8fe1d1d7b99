/*
 * Receives the result of SplashActivity's board request and opens HomeActivity either way: success
 * passes the result as the "board" extra that HomeActivity.onCreate binds, and failure opens it
 * with no extra, so it falls back to loading on its own.
 */
package com.tortator.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tortator.model.CategoryList;
import com.tortator.net.EmptyCallback;

class SplashCallback extends EmptyCallback {
	final SplashActivity splashActivity;

	SplashCallback(SplashActivity activity) {
		this.splashActivity = activity;
	}

	private void openHome(Object userInfo) {
		if (!this.splashActivity.launched) {
			Intent intent = new Intent(splashActivity, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (userInfo != null) {
				Bundle data = new Bundle();
				// userInfo must be a CategoryList here, or the cast throws.
				CategoryList list = (CategoryList)userInfo;
				data.putSerializable("board", list);
				intent.putExtras(data);
			}
			splashActivity.startActivity(intent);
			splashActivity.finish();
		}
	}

	@Override
	public void onFailure(int sn) {
		openHome(null);
	}

	@Override
	public void onSuccess(Object userInfo) {
		openHome(userInfo);
	}
}
