// Stand-in for the outside analytics SDK: only the calls the app makes, and none of them does anything.
package com.mobclick.android;

import android.content.Context;

public class l {

	public static void k(Context context) {
	}

	public static void kk(Context context) {
	}

}
