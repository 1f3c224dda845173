/*
 * Holds device and app settings set through chained setters, each of which returns this, and turns
 * them into a JSON object keyed by the field names. sessionId is kept alongside them but is not
 * among the keys written.
 */
package com.zenlanor.cyanalytics.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigBean {

	/**
	 * Stays 1.0 until setSv replaces it; numeric fields never set are written as 0, and strings
	 * never set are left out of the JSON.
	 */
	private String sv = "1.0";
	/** sdkVer int sdk版本号 在Androis中使用的版本号 */
	private int sdkVer;
	/** udid String 设备唯一编号 */
	private String udid;
	/** mac 原始的mac地址 */
	private String mac;
	/** imei String 设备imei */
	private String imei;
	/** os_type String 系统类型 */
	private String osType;
	/** os_ver String 系统版本 */
	private String osVer;
	/** appKey 该app的ID */
	private String appKey;
	/** appVerCode int 返回程序的版本号 */
	private int appVerCode;
	/** 渠道ID */
	private int channelId;

	/**
	 * @return 接口版本号 sv
	 */
	public String getSv() {
		return sv;
	}

	/**
	 * @param sv
	 *            接口版本号
	 *
	 */
	public ConfigBean setSv(String sv) {
		// Returning this lets a caller chain setters, e.g. new
		// ConfigBean().setSdkVer(1).setAppKey(key).
		this.sv = sv;
		return this;
	}

	/**
	 * @return sdk版本
	 *
	 */
	public int getSdkVer() {
		return sdkVer;
	}

	public ConfigBean setSdkVer(int sdkVer) {
		this.sdkVer = sdkVer;
		return this;
	}

	public String getUdid() {
		return udid;
	}

	public ConfigBean setUdid(String udid) {
		this.udid = udid;
		return this;
	}

	public String getMac() {
		return mac;
	}

	public ConfigBean setMac(String mac) {
		this.mac = mac;
		return this;
	}

	public String getImei() {
		return imei;
	}

	public ConfigBean setImei(String imei) {
		this.imei = imei;
		return this;
	}

	public String getOsType() {
		return osType;
	}

	public ConfigBean setOsType(String osType) {
		this.osType = osType;
		return this;
	}

	public String getOsVer() {
		return osVer;
	}

	public ConfigBean setOsVer(String osVer) {
		this.osVer = osVer;
		return this;
	}

	/**
	 * @return 该app的ID
	 */
	public String getAppKey() {
		return appKey;
	}

	public ConfigBean setAppKey(String appKey) {
		this.appKey = appKey;
		return this;
	}

	/**
	 * @return 程序的版本号
	 * 
	 */
	public int getAppVerCode() {
		return appVerCode;
	}

	public ConfigBean setAppVerCode(int appVerCode) {
		this.appVerCode = appVerCode;
		return this;
	}

	/**
	 * 渠道ID
	 * 
	 * @return 渠道ID
	 *
	 */
	public int getChannelId() {
		return channelId;
	}

	public ConfigBean setChannelId(int channelId) {
		this.channelId = channelId;
		return this;
	}

	/**
	 * Set per launch by the caller; toJSONObject does not read it.
	 */
	private String sessionId;

	/**
	 * 获取会话ID
	 * 
	 * @return 一次启动生产的SessionId
	 * 
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * 设置会话ID
	 * 
	 * @param sessionId 一次启动生产的SessionId
	 */
	public ConfigBean setSessionId(String sessionId) {
		this.sessionId = sessionId;
		return this;
	}

	/**
	 * A fresh object is built on every call, so later changes to the bean do not reach a JSON
	 * already returned.
	 */
	public JSONObject toJSONObject() {
		JSONObject result = new JSONObject();
		// Each put has its own try, so a failure on one key is printed and the remaining keys are
		// still added; the method itself never throws.
		try {
			result.put("sv", sv);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			result.put("sdkVer", sdkVer);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			result.put("udid", udid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			result.put("mac", mac);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			result.put("imei", imei);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			result.put("osType", osType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			result.put("osVer", osVer);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			result.put("appKey", appKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			result.put("appVerCode", appVerCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			result.put("channelId", channelId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
