/*
 * Carries one crash, given by its error name and stack, as a track event and writes it as a small
 * JSON object; checkinitialed reports true while either text is still missing.
 */
package com.zenlanor.cyanalytics.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 崩溃信息
 * 
 */
public class CrashBean extends TrackBean {
	private int id;
	/** 由公司的api生成的对应的编码 */
	private String sid;
	/** 错误名称 */
	private String en;
	/** 错误堆栈 */
	private String es;
	/** 设备产生时间 */
	private long dvt = -1;
	/** payload生成时间 */
	private long pvt = -1;

	public CrashBean() {
		super();
	}

	public CrashBean(String errorName, String errorStack) {
		super();
		this.en = errorName;
		this.es = errorStack;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setEn(String en) {
		this.en = en;
	}

	public void setEs(String es) {
		this.es = es;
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
		if (en == null || es == null) {
			return true;
		}
		return false;
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject temp = new JSONObject();
		temp.put("en", en);
		temp.put("es", es);
		// dvt and pvt stay -1 unless their setters ran, and a null en, es or sid drops that key,
		// because org.json's put removes a key given null.
		temp.put("dvt", dvt);
		temp.put("pvt", pvt);
		temp.put("sid", sid);
		return temp;
	}

}
