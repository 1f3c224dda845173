/*
 * Static getters and setters over one private SharedPreferences file holding a first-run flag, an
 * app key and a channel ID. Each call reopens the file by name. Getters return a fixed default
 * when a key is missing, and setters write at once with commit.
 */
package com.zenlanor.cyanalytics.tracker;

import android.content.Context;
import android.content.SharedPreferences;

class InfoManager {

	private static final String CYAnalyticsTracker_SharedPreferences_Name = "CYAnalyticsTracker";

	private static final String FIRST_NAME = "first";

	private static final String appkeyID_NAME = "appkeyid";

	private static final String CHANNALID_NAME = "channalid";



	public static int getFirstFromPreference(Context mContext){
		SharedPreferences settings = mContext.getSharedPreferences(CYAnalyticsTracker_SharedPreferences_Name, Context.MODE_PRIVATE);
		// Defaults to 1, so it reads as first run until setFirst2zero4Preference stores 0; nothing
		// here sets it back to 1.
		return settings.getInt(FIRST_NAME, 1);
	}

	public static void setFirst2zero4Preference(Context mContext){
		SharedPreferences settings = mContext.getSharedPreferences(CYAnalyticsTracker_SharedPreferences_Name, Context.MODE_PRIVATE);
		// commit writes synchronously; its boolean result is ignored in all three setters.
		settings.edit().putInt(FIRST_NAME, 0).commit();
	}

	public static String getappkeyFromPreference(Context mContext){
		SharedPreferences settings = mContext.getSharedPreferences(CYAnalyticsTracker_SharedPreferences_Name, Context.MODE_PRIVATE);
		// An empty string means no app key has been stored.
		return settings.getString(appkeyID_NAME, "");
	}

	public static void setappkey4Preference(Context mContext, String appkeyid){
		SharedPreferences settings = mContext.getSharedPreferences(CYAnalyticsTracker_SharedPreferences_Name, Context.MODE_PRIVATE);
		settings.edit().putString(appkeyID_NAME, appkeyid).commit();
	}

	public static int getChannalIDFromPreference(Context mContext){
		SharedPreferences settings = mContext.getSharedPreferences(CYAnalyticsTracker_SharedPreferences_Name, Context.MODE_PRIVATE);
		// -1 means no channel ID has been stored.
		return settings.getInt(CHANNALID_NAME, -1);
	}

	public static void setChannalID4Preference(Context mContext, int channalid){
		SharedPreferences settings = mContext.getSharedPreferences(CYAnalyticsTracker_SharedPreferences_Name, Context.MODE_PRIVATE);
		settings.edit().putInt(CHANNALID_NAME, channalid).commit();
	}

}
