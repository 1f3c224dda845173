/*
 * Records an app launch with a flag for the first launch since install, plus sid, device time and
 * payload time, turned into JSON for the TrackBean pipeline.
 */
package com.zenlanor.cyanalytics.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class StartUpBean extends TrackBean {

	private int id;
	/** 由公司的api生成的对应的编码 */
	private String sid;
	/** 设备产生时间 */
	private long dvt = -1;
	/** payload生成时间 */
	private long pvt = -1;
	/** 是否装机以来第一次启动,默认为-1 */
	private int first = -1;

	/**
	 * first must be passed here or through setFirst; the no-arg constructor leaves it at -1, which
	 * checkinitialed reports as incomplete.
	 */
	public StartUpBean(int first) {
		super();
		this.first = first;

	}

	public StartUpBean() {
		super();
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public long getDvt() {
		return dvt;
	}

	/**
	 * This and setPvt override the TrackBean methods even without the annotation, so the base
	 * no-op setPvt is replaced.
	 */
	public void setDvt(long dvt) {
		this.dvt = dvt;
	}

	public long getPvt() {
		return pvt;
	}

	public void setPvt(long pvt) {
		this.pvt = pvt;
	}

	public int getFirst() {
		return first;
	}

	public void setFirst(int first) {
		this.first = first;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public boolean checkinitialed() {
		if (first == -1) {
			return true;
		}
		return false;
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject temp = new JSONObject();
		temp.put("first", first);
		temp.put("dvt", dvt);
		temp.put("pvt", pvt);
		temp.put("sid", sid);
		return temp;
	}

	@Override
	public String toString() {
		return "StartUpBean [id=" + id + ", sid=" + sid + ", dvt=" + dvt + ", pvt=" + pvt + ", first="
				+ first + "]";
	}

}
