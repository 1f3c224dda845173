/*
 * Two-method callback reporting whether a login state check succeeded or failed.
 */
package com.zenlanor.gamecenter.sdk.thridlogin;

public interface OnLoginStateCheckedListener{
	public void onLoginSuccess();
	
	public void onLoginFail();
}
