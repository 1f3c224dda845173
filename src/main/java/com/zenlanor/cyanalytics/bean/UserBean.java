/*
 * Records a user login with push registration id, first-login flag and account name, plus sid and
 * both times, turned into JSON for the TrackBean pipeline.
 */
package com.zenlanor.cyanalytics.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 * 
 */
public class UserBean extends TrackBean {
	private int id;
	/** 由公司的api生成的对应的编码 */
	private String sid;
	/** 推送的registration id */
	private String registrationId;
	/** 是否是第一次登录,默认为-1 */
	private int first = -1;
	/** 用户登录的账号 */
	private String user = "";
	/** 设备产生时间 */
	private long dvt;
	/** payload生成时间 */
	private long pvt;

	public UserBean() {
	}

	/**
	 * Sets both fields checkinitialed needs; the no-arg constructor leaves first at -1 and
	 * registrationId null.
	 */
	public UserBean(String registrationId, int first) {
		this.registrationId = registrationId;
		this.first = first;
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

	public int getFirst() {
		return first;
	}

	public void setFirst(int first) {
		this.first = first;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject temp = new JSONObject();
		temp.put("sid", sid);
		temp.put("registrationId", registrationId);
		temp.put("first", first);
		temp.put("user", user);
		// Unlike CustomEventBean, dvt and pvt default to 0 here, so unset times go out as 0; user
		// starts empty, so its key is present unless it is set to null.
		temp.put("dvt", dvt);
		temp.put("pvt", pvt);
		return temp;
	}

	@Override
	public void setPvt(long pvt) {
		this.pvt = pvt;
	}

	@Override
	public void setDvt(long dvt) {
		this.dvt = dvt;
	}

	public long getDvt() {
		return dvt;
	}

	public long getPvt() {
		return pvt;
	}

	@Override
	public boolean checkinitialed() {
		// Incomplete while first is -1 or registrationId is null; an empty user passes.
		if (first == -1 || registrationId == null) {
			return true;
		}
		return false;
	}
}
