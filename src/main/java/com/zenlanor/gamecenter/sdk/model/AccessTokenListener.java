/*
 * Callback interface whose single method hands over a parsed TokenInfo.
 */
package com.zenlanor.gamecenter.sdk.model;

public interface AccessTokenListener {

	public void onGotTokenInfo(TokenInfo tokenInfo);
	
}
