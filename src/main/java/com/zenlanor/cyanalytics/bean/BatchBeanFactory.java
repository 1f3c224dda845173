/*
 * Fills a new BatchBean in one pass with protocol constants, device identifiers from CyouUtil, OS
 * and hardware fields from Build, app version and package data, and the caller's key, channel,
 * install and session values. Each Build read and the display and network lookups sit in their own
 * try block, so a failure there leaves that one field unset while the rest are still filled.
 */
package com.zenlanor.cyanalytics.bean;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.zenlanor.cyanalytics.util.CyouUtil;

import java.util.Date;

/**
 * 初始化 批归档数据的生产工厂
 * 
 */
public class BatchBeanFactory {

	/**
	 * 初始化 批归档数据的生产工厂
	 * 
	 * @param context
	 * @param app_key
	 *            系统分配的app ID
	 * @param isCyouApp
	 *            是否是本公司旗下应用
	 * @param channelId
	 *            渠道ID，自有应用则需要传递对应的ID
	 * @param isPreInstalled
	 *            是否预安装
	 * @param sessionID
	 *            会话ID
	 * @return
	 */
	@SuppressLint("NewApi")
	public static BatchBean getInitialedBatchBean(Context context, String app_key,
			boolean isCyouApp, int channelId, boolean isPreInstalled, String sessionID) {
		BatchBean mBatchBean = new BatchBean();
		mBatchBean.setSv("2.0");
		mBatchBean.setSdkVer(1);
		mBatchBean.setSdkType("client");
		mBatchBean.setUdid(CyouUtil.getUDID(context));
		mBatchBean.setMac(CyouUtil.getMacAddress(context));
		mBatchBean.setImei(CyouUtil.getIMEI(context));
		mBatchBean.setOsType("Android");
		try {
			mBatchBean.setOsVer(android.os.Build.VERSION.RELEASE);
		} catch (Exception e) {
		}
		mBatchBean.setSn(CyouUtil.getSerialNumber(context));

		mBatchBean.setAppKey(app_key);
		mBatchBean.setAppVerCode(CyouUtil.getVersionCode(context));
		mBatchBean.setAppVerName(CyouUtil.getVersionName(context));
		mBatchBean.setPn(CyouUtil.getPackageName(context));
		// Booleans are stored as 1 or 0.
		mBatchBean.setCyou(isCyouApp ? 1 : 0);

		try {
			// Build.SERIAL exists only above FROYO, hence this version check and the SuppressLint
			// on the method; older systems get the literal no_serial.
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {
				mBatchBean.setHwSerial(android.os.Build.SERIAL);
			} else {
				mBatchBean.setHwSerial("no_serial");
			}
		} catch (Exception e1) {
		}
		// 硬件信息
		try {
			mBatchBean.setHwBrand(android.os.Build.BRAND);
		} catch (Exception e1) {
		}
		try {
			mBatchBean.setHwDevice(android.os.Build.DEVICE);
		} catch (Exception e2) {
		}
		try {
			mBatchBean.setHwModel(android.os.Build.MODEL);
		} catch (Exception e3) {
		}
		try {
			mBatchBean.setHwHardware(android.os.Build.HARDWARE);
		} catch (Exception e4) {
		}
		try {
			mBatchBean.setHwId(android.os.Build.ID);
		} catch (Exception e5) {
		}

		// Display metrics need an Activity, so a plain Context leaves ro unset.
		try {
			if (context instanceof Activity)
				mBatchBean.setRo(CyouUtil.getDisplayMetrics((Activity) context));
		} catch (Exception e1) {
		}

		try {
			mBatchBean.setNt(CyouUtil.getNetworkName(context));
		} catch (Exception e) {
		}

		mBatchBean.setChannelId(channelId);
		mBatchBean.setBundle(isPreInstalled ? 1 : 0);
		// Device time is the wall clock in milliseconds at the moment the bean is built.
		mBatchBean.setDvt(new Date().getTime());
		mBatchBean.setSessionId(sessionID);
		return mBatchBean;
	}

}
