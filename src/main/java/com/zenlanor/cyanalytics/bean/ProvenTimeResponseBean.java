/*
 * Parses the server's time reply; only fromJSON fills currentTime, which otherwise stays -1.
 */
package com.zenlanor.cyanalytics.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回的时间，{"currentTime": 毫秒}
 */
public class ProvenTimeResponseBean {
	long currentTime = -1;

	public static ProvenTimeResponseBean fromJSON(String json) throws JSONException {
		ProvenTimeResponseBean mProvenTimeResponseBean = new ProvenTimeResponseBean();
		// getLong throws JSONException when the key is missing or cannot be read as a number, so a
		// bad reply never yields a bean.
		mProvenTimeResponseBean.currentTime = new JSONObject(json).getLong("currentTime");
		return mProvenTimeResponseBean;
	}

	public long getCurrentTime() {
		return currentTime;
	}
}
