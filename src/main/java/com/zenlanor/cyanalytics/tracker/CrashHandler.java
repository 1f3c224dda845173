/*
 * Reports uncaught exceptions as crash records, then hands each one to the handler that was the
 * default when this object was built. The constructor captures that handler. uncaughtException
 * shows a toast and saves a record on a new looper thread, waits three seconds, then delegates.
 * setHandlerToDefault puts the captured handler back.
 */
package com.zenlanor.cyanalytics.tracker;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.zenlanor.cyanalytics.bean.CrashBean;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;

class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Captured before this handler can be installed, so it is the earlier handler; used both to
	 * delegate and to restore.
	 */
	private Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;  //系统默认异常处理器    

	private CYAnalyticsTracker tracker;

	private Context mContext;

	public CrashHandler(Context context, CYAnalyticsTracker tracker) {
		mContext = context;
		this.tracker = tracker;
		defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
	}	

	public void setHandlerToDefault() {
		Thread.setDefaultUncaughtExceptionHandler(defaultUncaughtExceptionHandler);
	}

	@Override
	public void uncaughtException(final Thread thread, final Throwable ex) {
		// Toast needs a thread with a Looper, so a fresh thread prepares one; Looper.loop() then
		// blocks so the toast can be shown.
		new Thread(){
			public void run() {
				Looper.prepare();
				Toast.makeText(mContext, "App crashed, saving messages.", Toast.LENGTH_LONG).show();
				trackCrash(ex);
				Looper.loop();
			}

		}.start();
		try {
			// The toast and the save get up to 3000 ms on the worker thread; nothing joins it, so
			// slower work may not finish before delegation.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		defaultUncaughtExceptionHandler.uncaughtException(thread, ex);
	}	

	//统计奔溃时信息
	private void trackCrash(Throwable ex) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		String stackTraceString = sw.toString();
		CrashBean mCrashBean = new CrashBean();		
		mCrashBean.setDvt(System.currentTimeMillis());
		try {
			// A null message makes URLEncoder.encode throw; the Throwable catch turns that into
			// "unknown".
			mCrashBean.setEn(URLEncoder.encode(ex.getMessage(), "UTF-8"));
		} catch (Throwable e2) {
			mCrashBean.setEn("unknown");
			e2.printStackTrace();
		}
		try {
			mCrashBean.setEs(URLEncoder.encode(stackTraceString, "UTF-8"));
		} catch (Throwable e2) {
			mCrashBean.setEs("unknown");
			e2.printStackTrace();
		}
		// Save failures are swallowed so a crash report never adds a second exception.
		try {
			tracker.saveBean(mCrashBean);
		} catch (Throwable e1) {
			e1.printStackTrace();
		}
	}




}
