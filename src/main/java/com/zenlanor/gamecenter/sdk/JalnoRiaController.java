/*
 * Holds the SDK's global state and forwards the game's lifecycle calls. init stores the activity,
 * client id and channel id in public static fields and starts the order manager, push, update and
 * third-party parts, and onDestroy stops them. startRegularLoginProcess hands its callback to
 * BaseActivity through static fields before opening the login screen. Because all state is static,
 * one init serves the whole process and a later init replaces it.
 */
package com.zenlanor.gamecenter.sdk;

import android.app.Activity;
import android.content.Intent;

import com.zenlanor.gamecenter.sdk.callback.JalnoRiaLoginCallback;
import com.zenlanor.gamecenter.sdk.component.BaseActivity;
import com.zenlanor.gamecenter.sdk.component.JalnoRiaLoginActivity;
import com.zenlanor.gamecenter.sdk.constant.Constants;
import com.zenlanor.gamecenter.sdk.lifecycle.LifeCycleUtils;

/**
 * 游戏调用SDK的入口类，须最先调用init
 */
public class JalnoRiaController {

    /**
     * sActivity keeps the activity passed to init until the next init; nothing here clears it.
     */
    public static Activity sActivity;
    public static String sClientId;
    public static int sAppChannelId;

    private static boolean sShowRetryDialog = true;

    /**
     * Always Official, since Mode has one constant and nothing here changes sMode.
     */
    private static Mode sMode = Mode.Official;

    /**
     * 运行模式，升级模块从这里取得升级地址
     */
    public enum Mode {
        Official;

        public String getUpdateIP() {
            return Constants.IP_ADDRESS;
        }
    }

    public static void init(Activity activity, String clientId, int appChannelId) {
        sActivity = activity;
        sClientId = clientId;
        sAppChannelId = appChannelId;
        LifeCycleUtils.initJalnoRiaOrderManager(activity, clientId);
        LifeCycleUtils.initGCMPush(activity);
        LifeCycleUtils.initUpdate(activity);
        LifeCycleUtils.initThirdPartPlatform(activity);
    }

    public static Mode getMode() {
        return sMode;
    }

    public static boolean isShowRetryDialog() {
        return sShowRetryDialog;
    }

    public static void startRegularLoginProcess(Activity activity, JalnoRiaLoginCallback callback) {
        startRegularLoginProcess(activity, callback, null);
    }

    public static void startRegularLoginProcess(Activity activity, JalnoRiaLoginCallback callback, String accountName) {
        // The callback and operation type go through static fields, not the intent, so a second
        // login started before the first ends replaces the first one's callback.
        BaseActivity.sJalnoRiaLoginCallback = callback;
        BaseActivity.sOperationType = JalnoRiaAccountManager.OperationType.USER_LOGIN;
        Intent intent = new Intent(activity, JalnoRiaLoginActivity.class);
        // The one-argument form passes null, so the extra is then present with a null value.
        intent.putExtra(Constants.ACCOUNT_NAME_INFO, accountName);
        activity.startActivity(intent);
    }

    public static void onResume() {
        LifeCycleUtils.resumeThirdPlatformLoginUtil();
    }

    public static void onDestroy() {
        LifeCycleUtils.destroyUpdate();
        LifeCycleUtils.destroyJalnoRiaOrderManager();
        LifeCycleUtils.destroyThirdPartPlatform();
        LifeCycleUtils.destroyGCMPush();
    }
}
