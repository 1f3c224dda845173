/*
 * Pairs a response code with a message; success means exactly code 0, so every negative helper
 * code and every other Play code counts as a failure.
 */
package com.zenlanor.gamecenter.googleinapp.utils;

/**
 * The outcome of an in-app billing operation: a Play billing response code (0 = OK) or one of
 * IabHelper's own negative codes, with a message.
 */
public class IabResult {
	private int mResponse;
	private String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		// The code is appended once here, so (3, "x") stores "x (response: 3)" and getMessage
		// already shows it.
		mMessage = message + " (response: " + response + ")";
	}

	public int getResponse() {
		return mResponse;
	}

	public String getMessage() {
		return mMessage;
	}

	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage;
	}
}
