/*
 * Generic server reply status holding the result string, the message and an optional code, all
 * read from JSON by parseJson.
 */
package com.zenlanor.gamecenter.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultInfo {
	
	public String mResult;
	public String mMessage;
	public String mCode;
	
	public ResultInfo() {
	}
	
	public static ResultInfo parseJson(JSONObject json) {
		ResultInfo resultInfo = null;
		try {
			if(json != null) {
				// Reading "result" before creating the object makes a missing key throw while
				// resultInfo is still null.
				json.getString("result");
				resultInfo = new ResultInfo();
				resultInfo.mResult = json.getString("result");
				resultInfo.mMessage = json.getString("msg");
				// "code" is optional; when it is absent, mCode stays null.
				if(json.has("code"))
					resultInfo.mCode = json.getString("code");
			}
		} catch (JSONException e) {
			// The catch does not reset resultInfo, so a missing "msg" returns an object with only
			// mResult set.
			e.printStackTrace();
		}
		return resultInfo;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[mResult = ").append(mResult)
		.append(", mMessage = ").append(mMessage)
		.append(", mCode = ").append(mCode)
		.append("]");
		return sb.toString();
	}
	
}
