package com.zenlanor.gamecenter.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenInfo {

	public String mAccessToken;
	public String mTokenType;
	public String mRefreshToken;
	public int mExpireTime;
	public String mScope;
	
	public TokenInfo() {
	}
	
	/**
	 * Every key is required, and expires_in must be an integer, or the JSONException is caught and
	 * printed.
	 */
	public static TokenInfo parseJson(JSONObject json) {
		TokenInfo tokenInfo = null;
		try {
			if(json != null) {
				// Assigned before the keys are read, so a missing key returns a partly filled
				// token, not null.
				tokenInfo = new TokenInfo();
				tokenInfo.mAccessToken = json.getString("access_token");
				tokenInfo.mTokenType = json.getString("token_type");
				tokenInfo.mRefreshToken = json.getString("refresh_token");
				tokenInfo.mExpireTime = json.getInt("expires_in");
				tokenInfo.mScope = json.getString("scope");
			}
		} catch (JSONException e) {
			e.printStackTrace();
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
