/*
 * Carries one usage duration as a track event and writes it as JSON; dur starts at -1, and
 * checkinitialed reports true for as long as it keeps that value.
 */
package com.zenlanor.cyanalytics.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用时长，从应用打开到关闭
 * 
 */
public class DurBean extends TrackBean {
	private int id;
	/** 由公司的api生成的对应的编码 */
	private String sid;
	/** 使用时长 */
	private long dur = -1;
	/** 设备产生时间 */
	private long dvt = -1;
	/** payload生成时间 */
	private long pvt = -1;

	public DurBean() {
		super();
	}

	public DurBean(long duration) {
		super();
		this.dur = duration;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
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
	public boolean checkinitialed() {
		// -1 is the unset marker, so a bean built by the no-argument constructor or given -1
		// counts as unset, while a duration of 0 counts as set.
		if (dur == -1) {
			return true;
		}
		return false;
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject temp = new JSONObject();
		temp.put("dur", dur);
		temp.put("dvt", dvt);
		temp.put("pvt", pvt);
		temp.put("sid", sid);
		return temp;
	}

}
