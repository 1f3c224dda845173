package com.zenlanor.gamecenter.sdk.component;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 简单管理所有Activity
 */
public class ScreenManager {
	private static ScreenManager instance;
	private List<Activity> mList = new LinkedList<Activity>();
	private ScreenManager(){}
	/**
	 * Lazily creates the single shared instance on first call.
	 */
	public static ScreenManager getScreenManager(){
		if(instance==null){
			instance=new ScreenManager();
		}
		return instance;
	}
	/**
	 * 向Activity栈中添加Activity 
	 * @param activity
	 */
	public void pushActivity(Activity activity){
		mList.add(activity);
	}
	/**
	 * 从Activity栈中移除已销毁的Activity
	 * @param activity
	 */
	public void popActivity(Activity activity){
		mList.remove(activity);
	}
	/**
	 * Finishes every pushed activity not yet destroyed, skipping null entries. An exception stops
	 * the loop and is only printed.
	 */
	public void finishAllActivity(){
		try {
		for(Activity activity:mList){
			if(activity!=null){
				activity.finish();
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
