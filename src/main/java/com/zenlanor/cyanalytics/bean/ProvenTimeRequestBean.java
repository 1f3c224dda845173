/*
 * Carries the MAC address, device id and session id for a time-check request and turns them into a
 * JSON string.
 */
package com.zenlanor.cyanalytics.bean;

import android.content.Context;

import com.zenlanor.cyanalytics.util.CyouUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于发送相关的请求参数的bean对象
 */
public class ProvenTimeRequestBean {
	/**
	 * Fields start empty, so a bean created directly still produces all three keys; getBean
	 * overwrites them with values from CyouUtil.
	 */
	String mac = "";
	String sessionId = "";
	String uuid = "";

	public static ProvenTimeRequestBean getBean(Context context, String sessionId) {
		ProvenTimeRequestBean mProvenTimeRequestBean = new ProvenTimeRequestBean();
		mProvenTimeRequestBean.mac = CyouUtil.getMacAddress(context);
		mProvenTimeRequestBean.uuid = CyouUtil.getUDID(context);
		mProvenTimeRequestBean.sessionId = sessionId;
		return mProvenTimeRequestBean;
	}

	public String toJson() throws JSONException {
		JSONObject mobj = new JSONObject();
		mobj.put("mac", mac);
		mobj.put("sessionId", sessionId);
		mobj.put("uuid", uuid);
		return mobj.toString();
	}
}
