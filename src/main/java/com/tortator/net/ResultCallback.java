/*
 * Receives the outcome of each request; the deliver methods shown report failures with code 0.
 */
package com.tortator.net;

public interface ResultCallback {

	void onFailure(int code);

	void onSuccess(Object data);

}
