/*
 * Resolves the endpoint URLs the tracker posts to. Each getter returns the URL stored under its
 * key in the private CheckConfig preferences and otherwise falls back to a default built from the
 * report or push base. setMode rebuilds those defaults from a CyAnalyticsMode, so it affects only
 * lookups made afterward and only where no stored value exists.
 */
package com.zenlanor.cyanalytics.tracker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 获取实际的上报接口链接
 */
class ConfigCheck {
    private static final String PREF_NAME = "CheckConfig";
    private static final String URLS_BATCH_NAME = "batch";
    private static final String URLS_PUSH_NAME = "push";
    private static final String URLS_OTHER_NAME = "othersGetDname";

    private static final String URLS_TIME_NAME = "time";
    private static final String URLS_CONFIG_NAME = "config";

    /** 线上IP、端口 */
    private static String BASE_REPORT_IP = "http://stats.example";
    private static String BASE_PUSH_IP = "http://messages.example";

    /**
     * These defaults are computed once at class load from the built-in bases; setMode overwrites
     * them.
     */
    private static String DEFAULT_CONFIG_URL = BASE_REPORT_IP + "/log/config";

    private static String DEFAULT_TIME_URL = BASE_REPORT_IP + "/log/time";

    private static String DEFAULT_BATCH_URL = BASE_REPORT_IP + "/log/batch";

    private static String DEFAULT_OTHER_URL = BASE_REPORT_IP + "/log/otherd";

    private static String DEFAULT_PUSH_CLICK_URL = BASE_PUSH_IP + "/batch";
    private static String DEFAULT_PUSH_REGISTER_URL = BASE_PUSH_IP + "/register";

    /**
     * Assigns each default from the mode's report or push base; the batch default, for example,
     * becomes the report base plus /log/batch.
     */
    static void setMode(CYAnalyticsTracker.CyAnalyticsMode mode) {
        BASE_REPORT_IP = mode.getReportIP();
        DEFAULT_CONFIG_URL = mode.getReportIP() + "/log/config";
        DEFAULT_TIME_URL = mode.getReportIP() + "/log/time";
        DEFAULT_BATCH_URL = mode.getReportIP() + "/log/batch";
        DEFAULT_OTHER_URL = mode.getReportIP() + "/log/otherd";

        DEFAULT_PUSH_REGISTER_URL = mode.getPushIP() + "/register";
        DEFAULT_PUSH_CLICK_URL = mode.getPushIP() + "/batch";
    }

    public static String getConfigURL(Context context) {
        return getPreference(context).getString(URLS_CONFIG_NAME, DEFAULT_CONFIG_URL);
    }

    public static String getTimeURL(Context context) {
        return getPreference(context).getString(URLS_TIME_NAME, DEFAULT_TIME_URL);
    }

    public static String getBatchURL(Context context) {
        return getPreference(context).getString(URLS_BATCH_NAME, DEFAULT_BATCH_URL);
    }

    public static String getOthersGetDnameURL(Context context) {
        return getPreference(context).getString(URLS_OTHER_NAME, DEFAULT_OTHER_URL);
    }

    public static String getPushRegisterURL(Context context) {
        return getPreference(context).getString(URLS_PUSH_NAME, DEFAULT_PUSH_REGISTER_URL);
    }

    public static String getPushClickURL(Context context) {
        return getPreference(context).getString(URLS_PUSH_NAME, DEFAULT_PUSH_CLICK_URL);
    }

    private static SharedPreferences getPreference(Context context) {
        // Preferences are read again on each getter call, so a value written to CheckConfig is
        // used by the next request.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
