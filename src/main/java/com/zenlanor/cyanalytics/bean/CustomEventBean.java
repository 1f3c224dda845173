/*
 * Describes one custom event in a chain by its id, parent id, parameter and duration, and turns it
 * into JSON with device time, payload time and sid for the TrackBean pipeline.
 */
package com.zenlanor.cyanalytics.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomEventBean extends TrackBean {
	private int id;
	/** 由公司的api生成的对应的编码 */
	private String sid;
	/** 事件id,事件唯一id */
	private String eid;
	/** 父事件的eid,唯一id */
	private String peid;
	/** 事件参数，记录单链信息中的参数 */
	private String ep;
	/** 事件历经时间 */
	private long edur = -1;
	/** 设备产生时间 */
	private long dvt = -1;
	/** payload生成时间 */
	private long pvt = -1;

	public CustomEventBean() {
		super();
	}

	/**
	 * The four-argument constructor fills every field checkinitialed requires; the no-arg one
	 * leaves them null or -1 until set.
	 */
	public CustomEventBean(String eid, String peid, String ep, long edur) {
		super();
		this.eid = eid;
		this.peid = peid;
		this.ep = ep;
		this.edur = edur;

	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public String getPeid() {
		return peid;
	}

	public void setPeid(String peid) {
		this.peid = peid;
	}

	public String getEp() {
		return ep;
	}

	public void setEp(String ep) {
		this.ep = ep;
	}

	public long getEdur() {
		return edur;
	}

	public void setEdur(long d) {
		this.edur = d;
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

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public boolean checkinitialed() {
		// Any null string, or edur still at -1, counts as incomplete; a duration of 0 passes.
		if (eid == null || peid == null || ep == null || edur == -1) {
			return true;
		}
		return false;
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject temp = new JSONObject();
		temp.put("eid", eid);
		temp.put("peid", peid);
		temp.put("ep", ep);
		temp.put("edur", edur);
		// dvt and pvt go out as -1 when never set; id is not written.
		temp.put("dvt", dvt);
		temp.put("pvt", pvt);
		temp.put("sid", sid);
		return temp;
	}

}
