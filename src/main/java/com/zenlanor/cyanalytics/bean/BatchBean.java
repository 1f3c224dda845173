/*
 * Holds the header of an archived batch and turns it into JSON. Each setter stores one field and
 * returns this, so a builder can chain the calls in one expression. toJSONObjectWithoutEvents
 * starts from the JSON the superclass gives, adds the session id and every field here, and leaves
 * the event array for the caller to attach.
 */
package com.zenlanor.cyanalytics.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批归档数据的头信息，由BatchBeanFactory填充，事件数组由上报时另加
 * 
 */
public class BatchBean extends ConfigBean {
	/** sdk类型 */
	private String sdkType;
	/** 设备SN */
	private String sn;
	/** 程序的版本名称 */
	private String appVerName;
	/** 包名 */
	private String pn;
	/** 是否是本公司旗下应用 1是 0否 */
	private int cyou;
	/** 硬件信息 */
	private String hwSerial;
	private String hwBrand;
	private String hwDevice;
	private String hwModel;
	private String hwHardware;
	private String hwId;
	/** 分辨率 高_宽 */
	private String ro;
	/** 网络类型 */
	private String nt;
	/** 是否预安装 1是 0否 */
	private int bundle;
	/** 设备产生时间 */
	private long dvt;
	/** payload生成时间 */
	private long pvt;

	/**
	 * No setter checks its argument, so a null string is kept as given; org.json's put removes a
	 * key whose value is null, so that field is left out of the JSON.
	 */
	public BatchBean setSdkType(String sdkType) {
		this.sdkType = sdkType;
		return this;
	}

	public BatchBean setSn(String sn) {
		this.sn = sn;
		return this;
	}

	public BatchBean setAppVerName(String appVerName) {
		this.appVerName = appVerName;
		return this;
	}

	public BatchBean setPn(String pn) {
		this.pn = pn;
		return this;
	}

	public BatchBean setCyou(int cyou) {
		this.cyou = cyou;
		return this;
	}

	public BatchBean setHwSerial(String hwSerial) {
		this.hwSerial = hwSerial;
		return this;
	}

	public BatchBean setHwBrand(String hwBrand) {
		this.hwBrand = hwBrand;
		return this;
	}

	public BatchBean setHwDevice(String hwDevice) {
		this.hwDevice = hwDevice;
		return this;
	}

	public BatchBean setHwModel(String hwModel) {
		this.hwModel = hwModel;
		return this;
	}

	public BatchBean setHwHardware(String hwHardware) {
		this.hwHardware = hwHardware;
		return this;
	}

	public BatchBean setHwId(String hwId) {
		this.hwId = hwId;
		return this;
	}

	public BatchBean setRo(String ro) {
		this.ro = ro;
		return this;
	}

	public BatchBean setNt(String nt) {
		this.nt = nt;
		return this;
	}

	public BatchBean setBundle(int bundle) {
		this.bundle = bundle;
		return this;
	}

	public BatchBean setDvt(long dvt) {
		this.dvt = dvt;
		return this;
	}

	public BatchBean setPvt(long pvt) {
		this.pvt = pvt;
		return this;
	}

	/**
	 * 头信息转成json对象，不含事件数组
	 */
	public JSONObject toJSONObjectWithoutEvents() throws JSONException {
		// Starting from the inherited JSON makes the header carry whatever the superclass writes
		// as well; the puts below overwrite any key of the same name.
		JSONObject result = toJSONObject();
		// The session id comes from the superclass getter, not from a field here.
		result.put("sessionId", getSessionId());
		result.put("sdkType", sdkType);
		result.put("sn", sn);
		result.put("appVerName", appVerName);
		result.put("pn", pn);
		// cyou and bundle are ints and dvt and pvt are longs, so an unset one is written as 0
		// instead of being left out.
		result.put("cyou", cyou);
		result.put("hwSerial", hwSerial);
		result.put("hwBrand", hwBrand);
		result.put("hwDevice", hwDevice);
		result.put("hwModel", hwModel);
		result.put("hwHardware", hwHardware);
		result.put("hwId", hwId);
		result.put("ro", ro);
		result.put("nt", nt);
		result.put("bundle", bundle);
		result.put("dvt", dvt);
		result.put("pvt", pvt);
		return result;
	}

}
