/*
 * Gates Android logging on the build's DEBUG flag, so a release build prints nothing through these
 * methods.
 */
package com.zenlanor.cyanalytics.log;

import android.util.Log;

import com.jalnoria.th.BuildConfig;

/**
 * 日志工具，仅在调试版本输出
 */
public class CYLog {

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public static void e(String tag, String msg) {
        if (isDebug()) {
            // String.valueOf turns a null message into the text null, because Android's Log throws
            // on a null message.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void printStackTrace(Throwable e) {
        if (isDebug()) {
            Log.e("CYLog", Log.getStackTraceString(e));
        }
    }
}
