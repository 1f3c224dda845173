/*
 * Base for tracked records: subclasses must supply JSON conversion and device time, while sid,
 * payload time and the completeness check default to empty, no-op, -1 and false unless overridden.
 */
package com.zenlanor.cyanalytics.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 归档bean的父类
 * 
 */
public abstract class TrackBean {
	/**
	 * 转化成json对象
	 * 
	 * @return
	 * @throws JSONException 
	 */
	public abstract JSONObject toJSONObject() throws JSONException;

	/**
	 * 获取当前的生成的guid
	 * 
	 * @return
	 */
	public String getSid() {

		return "";
	}

	/**
	 * 设置当前的生成的guid
	 * 
	 * @param sid
	 */
	public void setSid(String sid) {

	}
	
	/**
	 * 设置当前的payload产生时间
	 * 
	 * @param pvt
	 */
	public void setPvt(long pvt) {

	}
	/**
	 * 返回payload产生时间，若为-1则无效，
	 * 
	 * @return
	 */
	public long getPvt() {
		return -1;
	}

	/**
	 * 设置设备产生的时间
	 * 
	 * @param d 当前设备的时间
	 */
	public abstract void setDvt(long d);

	/**
	 * 检查是否存在未初始化的必要字段，true为存在未初始化字段，由子类实现
	 * 
	 * @return
	 */
	public boolean checkinitialed() {

		// false means nothing required is missing, so a subclass without its own check is always
		// treated as complete.
		return false;
	}

}
