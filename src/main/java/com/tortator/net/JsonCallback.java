package com.tortator.net;

/**
 * Base of the reply parsers. A subclass turns the reply into a model object and passes it on
 * through super.onSuccess; both outcomes reach the wrapped callback unchanged.
 */
abstract class JsonCallback implements ResultCallback {

	private final ResultCallback target;

	JsonCallback(ResultCallback target) {
		this.target = target;
	}

	@Override
	public void onFailure(int code) {
		target.onFailure(code);
	}

	@Override
	public void onSuccess(Object data) {
		target.onSuccess(data);
	}

}
