/*
 * Receives an account check result with a message, or an error message.
 */
package com.zenlanor.gamecenter.sdk.callback;

public interface JalnoRiaCheckAccountCallback {
	void onChecked(boolean isChecked, String message); 
	
	void onError(String message);
}
