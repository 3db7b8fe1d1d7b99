package com.tortator.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.tortator.R;
import com.tortator.ui.uicontrols.ItemList;
import com.tortator.ui.uicontrols.ToastHelper;

/**
 * Message 0 carries the loaded ItemList: it is shown, or for null (an unreadable archive) a toast
 * is shown and the activity finishes. Message 2 dismisses the progress. All other messages,
 * including 1, are ignored.
 */
class UnZipActivityHandler extends Handler {
	final UnZipActivity activity;

	UnZipActivityHandler(UnZipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			activity.dismissProgress();
			ItemList items = (ItemList) msg.obj;
			if (items == null) {
				ToastHelper.showResId(activity, R.string.toast_zip_cantreadfile);
				activity.finish();
			} else {
				activity.bookList.setAdapterListener(items);
				activity.bookList.refreshItemView(5);
			}
			break;
		}
		case 2: {
			activity.dismissProgress();
			break;
		}

		default:
			break;
		}
	}

}
