/*
 * Holds a token set (access token, type, refresh token, lifetime and scope) read by parseJson from
 * a JSON object using the standard OAuth 2.0 token response keys.
 */
package com.zenlanor.gamecenter.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenInfo {

	public String mAccessToken;
	public String mTokenType;
	public String mRefreshToken;
	/**
	 * Stores expires_in exactly as sent, as a lifetime count rather than an absolute time. It is 0
	 * until parsed.
	 */
	public int mExpireTime;
	public String mScope;
	
	public TokenInfo() {
	}
	
	/**
	 * Every key is required, and expires_in must be an integer, or the JSONException is caught and
	 * printed and null is returned.
	 */
	public static TokenInfo parseJson(JSONObject json) {
		TokenInfo tokenInfo = null;
		try {
			if(json != null) {
				// The object is created before any key is read, so the catch must set it back to
				// null to avoid returning a partly filled token.
				tokenInfo = new TokenInfo();
				tokenInfo.mAccessToken = json.getString("access_token");
				tokenInfo.mTokenType = json.getString("token_type");
				tokenInfo.mRefreshToken = json.getString("refresh_token");
				tokenInfo.mExpireTime = json.getInt("expires_in");
				tokenInfo.mScope = json.getString("scope");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			tokenInfo = null;
		}
		return tokenInfo;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[mAccessToken = ").append(mAccessToken)
		.append(", mTokenType = ").append(mTokenType)
		.append(", mRefreshToken = ").append(mRefreshToken)
		.append(", mExpireTime = ").append(mExpireTime)
		.append(", mScope = ").append(mScope)
		.append("]");
		return sb.toString();
	}


}
