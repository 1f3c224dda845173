/*
 * Records a push-notification link click with its registration, app and message ids plus device
 * and payload times, and turns them into JSON for the TrackBean pipeline.
 */
package com.zenlanor.cyanalytics.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外链点击打开点
 * 
 */
public class ClickBean extends TrackBean {
	/**
	 * Kept for callers but not written by toJSONObject.
	 */
	private int id;
	/** 由公司的api生成的对应的编码 */
	private String sid;
	/** 推送的registration id */
	private String registrationId;
	/** 推送提供的app id */
	private String appId;
	/** 推送消息的唯一id */
	private long msgId = -1;
	/** 设备产生时间 */
	private long dvt;
	/** payload生成时间 */
	private long pvt;

	public ClickBean() {
	}

	public ClickBean(String registrationId, String appId,
			long msgId) {
		this.registrationId = registrationId;
		this.appId = appId;
		this.msgId = msgId;

	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getRegistrationId() {
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public long getDvt() {
		return dvt;
	}

	@Override
	public void setDvt(long dvt) {
		this.dvt = dvt;
	}

	public long getPvt() {
		return pvt;
	}

	@Override
	public void setPvt(long pvt) {
		this.pvt = pvt;
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject temp = new JSONObject();
		// org.json leaves a key out when its value is null, so an unset sid, registrationId or
		// appId is absent from the object.
		temp.put("sid", sid);
		temp.put("registrationId", registrationId);
		temp.put("appId", appId);
		temp.put("msgId", msgId);
		temp.put("dvt", dvt);
		temp.put("pvt", pvt);
		return temp;
	}

	@Override
	public boolean checkinitialed() {
		// True means a required field is missing: appId or registrationId is null, or msgId is
		// still at its -1 default from the no-arg constructor.
		if (appId == null || msgId == -1 || registrationId == null) {
			return true;
		}
		return false;
	}

}
