/*
 * Reports either that no information exists or the information string.
 */
package com.zenlanor.gamecenter.sdk.callback;

public interface JalnoRiaGetInfoOnCreateCallBack {
	void onNoInfomation();
	void onSuccess(String info);
}
