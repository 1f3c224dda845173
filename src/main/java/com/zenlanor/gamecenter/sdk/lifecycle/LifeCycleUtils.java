/*
 * Starts, resumes and stops optional modules by reflection, so this library runs whether or not
 * their classes are on the classpath. Each method loads a class by name, looks up a static method
 * and invokes it with a null receiver. ClassNotFoundException is logged as a missing jar, and any
 * other failure, including an exception thrown inside the invoked method (wrapped as
 * InvocationTargetException), is logged and swallowed. Init methods use the context passed in,
 * while resume and destroy methods pass whatever JalnoRiaController.sActivity holds at call time.
 */
package com.zenlanor.gamecenter.sdk.lifecycle;

import android.app.Activity;
import android.content.Context;

import com.zenlanor.cyanalytics.log.CYLog;
import com.zenlanor.gamecenter.sdk.JalnoRiaController;

import java.lang.reflect.Method;

public class LifeCycleUtils {
    /**
     * Calls the static init(Activity, String) with the app id; unlike most methods here, other
     * failures print a stack trace rather than only the message.
     */
    public static void initJalnoRiaOrderManager(Activity mActivity, String appId) {
        try {
            Class<?> mClass = Class.forName("com.zenlanor.gamecenter.pay.JalnoRiaOrderManager");
            Method mMethodBetOrderManager = mClass.getMethod("init", Activity.class, String.class);
            mMethodBetOrderManager.invoke(null, mActivity, appId);
        } catch (ClassNotFoundException e) {
            CYLog.i("JalnoRiaController", "initJalnoRiaOrderManager  no  Jar");
        } catch (Exception e) {
            CYLog.printStackTrace(e);
        }
    }

    /**
     * Calls the push manager's static init(Context) with the given context.
     */
    public static  void initGCMPush(Context mContext) {
        try {
            Class<?> mGCMClass = Class.forName("com.zenlanor.gamecenter.gcmpush.JalnoRiaGCMPushManager");
            Method mMethod = mGCMClass.getMethod("init", Context.class);
            mMethod.invoke(null, mContext);
        } catch (ClassNotFoundException e) {
            CYLog.i("JalnoRiaController", "initGCMPush" + " no GCM Jar");
        }  catch (Exception e) {
            CYLog.i("JalnoRiaController", e.getMessage());
        }
    }

    /**
     * Sets the update URL from the current mode's getUpdateIP first, then calls update(Context);
     * if setUpDateURL cannot be found, NoSuchMethodException skips the update call as well.
     */
    public static  void initUpdate(final Context mContext) {
        try {
            // 更新
            Class<?> mUpdateClass = Class.forName("com.zenlanor.gamecenter.upgrade.JalnoRiaUpdateManager");
            Method mSetUpDateURLMethod = mUpdateClass.getMethod("setUpDateURL",
                    String.class);
            mSetUpDateURLMethod.invoke(null, JalnoRiaController.getMode().getUpdateIP());

            CYLog.e("initUpdate", "setUpDateURL:"+JalnoRiaController.getMode().getUpdateIP());

            Method mMethod = mUpdateClass.getMethod("update", Context.class);
            mMethod.invoke(null, mContext);
        } catch (ClassNotFoundException e) {
            CYLog.i("JalnoRiaController", "initUpdate"
                    + " no update Jar");
        } catch (Exception e) {
            CYLog.i("JalnoRiaController", e.getMessage());
        }
    }

    /**
     * The reflected init takes an Activity, so mContext must be an Activity instance; otherwise
     * invoke throws IllegalArgumentException, which the generic catch logs.
     */
    public static void initThirdPartPlatform(final Context mContext) {
        try {
            Class<?> mThirdPlatClass = Class
                    .forName("com.zenlanor.gamecenter.sdk.thridlogin.ThirdPlatformLoginUtil");
            Method mInitMethod = mThirdPlatClass.getMethod("init",
                    Activity.class);
            mInitMethod.invoke(null, mContext);
            CYLog.e("initThirdPartPlatform", "init:"+mContext);
        } catch (ClassNotFoundException e) {
            CYLog.i("JalnoRiaController", "initThirdPartPlatform"
                    + " no ThirdPartPlatform Jar");
        } catch (Exception e) {
            CYLog.i("JalnoRiaController", e.getMessage());
        }
    }
    /**
     * Calls the static onResume(Activity) on the third-party login class.
     */
    public static void resumeThirdPlatformLoginUtil() {
        try {
            Class<?> mThirdPlatClass = Class
                    .forName("com.zenlanor.gamecenter.sdk.thridlogin.ThirdPlatformLoginUtil");
            Method mOnResumeMethod = mThirdPlatClass.getMethod("onResume",
                    Activity.class);
            // Resume and destroy use the static JalnoRiaController.sActivity instead of taking an
            // activity as a parameter.
            mOnResumeMethod.invoke(null, JalnoRiaController.sActivity);
            CYLog.e("initThirdPartPlatform", "resumeThirdPlatformLoginUtil:");
        } catch (ClassNotFoundException e) {
            CYLog.i("JalnoRiaController", "resume"
                    + " no ThirdPartPlatform Jar");
        } catch (Exception e) {
            CYLog.i("JalnoRiaController", e.getMessage());
        }
    }

    /**
     * Calls the update manager's static onDestroy(Context), passing the stored activity.
     */
    public static  void destroyUpdate() {
        try {
			/* Update */
            Class<?> mUpdateClass = Class.forName("com.zenlanor.gamecenter.upgrade.JalnoRiaUpdateManager");
            Method mOnDestroyMethod = mUpdateClass.getMethod("onDestroy", Context.class);
            mOnDestroyMethod.invoke(null, JalnoRiaController.sActivity);
        } catch (ClassNotFoundException e) {
            CYLog.i("JalnoRiaController", "destroyUpdate"  + " noJar");
        } catch (Exception e) {
            CYLog.i("JalnoRiaController", e.getMessage());
        }
    }

    /**
     * Calls the order manager's static onDestroy, which takes no arguments; other failures print a
     * stack trace, as in initJalnoRiaOrderManager.
     */
    public static  void destroyJalnoRiaOrderManager() {
        try {
            Class<?> mBetOrderClass = Class.forName("com.zenlanor.gamecenter.pay.JalnoRiaOrderManager");
            Method mOnDestroyMethod = mBetOrderClass.getMethod("onDestroy");
            mOnDestroyMethod.invoke(null);
        } catch (ClassNotFoundException e) {
            CYLog.i("JalnoRiaController", "destroyJalnoRiaOrderManager"  + " no  Jar");
        } catch (Exception e) {
            CYLog.printStackTrace(e);
        }
    }

    /**
     * Calls the third-party login class's static onDestroy(Activity) with the stored activity.
     */
    public static void destroyThirdPartPlatform() {
        try {
            Class<?> mThirdPlatClass = Class
                    .forName("com.zenlanor.gamecenter.sdk.thridlogin.ThirdPlatformLoginUtil");
            Method mOnDestroyMethod = mThirdPlatClass.getMethod("onDestroy",
                    Activity.class);
            mOnDestroyMethod.invoke(null, JalnoRiaController.sActivity);
            CYLog.e("initThirdPartPlatform", "destroyThirdPartPlatform:"+JalnoRiaController.sActivity);
        } catch (ClassNotFoundException e) {
            CYLog.i("JalnoRiaController", "destroyThirdPartPlatform"
                    + " no ThirdPartPlatform Jar");
        } catch (Exception e) {
            CYLog.i("JalnoRiaController", e.getMessage());
        }
    }

    /**
     * Calls the push manager's static onDestroy(Context) with the stored activity.
     */
    public static void destroyGCMPush() {
        try {
            Class<?> mGCMClass = Class
                    .forName("com.zenlanor.gamecenter.gcmpush.JalnoRiaGCMPushManager");
            Method mOnDestroyMethod = mGCMClass.getMethod("onDestroy",
                    Context.class);
            mOnDestroyMethod.invoke(null, JalnoRiaController.sActivity);
        } catch (ClassNotFoundException e) {
            CYLog.i("JalnoRiaController", "destroyGCMPush"  + " no GCM Jar");
        } catch (Exception e) {
            CYLog.i("JalnoRiaController", e.getMessage());
        }
    }

}
