/*
 * A ResultCallback whose success and failure handlers both do nothing.
 */
package com.tortator.net;

public class EmptyCallback implements ResultCallback {

	@Override
	public void onFailure(int code) {
	}

	@Override
	public void onSuccess(Object data) {
	}

}
