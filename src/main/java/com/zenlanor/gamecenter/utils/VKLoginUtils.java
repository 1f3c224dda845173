/*
 * Drives VK login through the VK SDK. init registers one shared listener and initializes the SDK
 * with an app id read from manifest metadata. startLogin clears web cookies and the SDK's stored
 * token, then requests authorization. The listener turns the SDK's token and error events into
 * calls on the callback stored by the most recent startLogin. onResume, onDestroy and
 * onActivityResult forward activity events to VKUIHelper, and each public method that uses VK
 * classes checks hasVKSDK first.
 */
package com.zenlanor.gamecenter.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.jalnoria.platform.sdk.R;
import com.zenlanor.cyanalytics.log.CYLog;
import com.zenlanor.gamecenter.sdk.JalnoRiaController;
import com.zenlanor.gamecenter.sdk.thridlogin.callback.JalnoRiaThirdLoginCallBack;
import com.zenlanor.gamecenter.sdk.thridlogin.callback.bean.JalnoRiaThirdLoginResult;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKSdkListener;
import com.vk.sdk.VKUIHelper;
import com.vk.sdk.api.VKError;

public class VKLoginUtils {

    /**
     * Created once by the first init and reused by later init calls.
     */
    private static VKSdkListener sdkListener;

    /**
     * Set by each startLogin. The listener reports to whichever callback was set last and drops
     * events while this is null.
     */
    private static JalnoRiaThirdLoginCallBack loginCallback = null;

    /**
     * The permission scope requested on login and again when a token expires.
     */
    private static final String[] sMyScope = new String[] { "friends", "wall", "photos" };

    private static final String VKAPP_ID = "com.vk.sdk.appid";

    public static void init(Activity activity) {
        CYLog.e("VKLoginUtils", "init" + activity);
        if (hasVKSDK()) {
            VKUIHelper.onCreate(activity);
            if (sdkListener == null) {
                initListener();
            }

            // The fallback id, used when the metadata is missing, holds zero, or the package
            // lookup fails.
            int id = 4627874;
            ApplicationInfo appInfo;
            try {
                appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (appInfo.metaData != null) {
                    // Bundle.getInt returns 0 when the key is absent or holds no int; that case is
                    // handled just below.
                    id = appInfo.metaData.getInt(VKAPP_ID);
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (id == 0) {
                id = 4627874;
            }

            // The SDK receives the id as a string.
            VKSdk.initialize(sdkListener, id + "");
            VKSdk.wakeUpSession();
        }
    }

    private static void initListener() {
        sdkListener = new VKSdkListener() {
            @Override
            public void onCaptchaError(VKError captchaError) {
                CYLog.e("VKLoginUtils", "onCaptchaError" + captchaError.errorMessage);
                if (loginCallback != null) {
                    loginCallback.onError(captchaError.errorMessage);
                }
            }

            @Override
            public void onTokenExpired(VKAccessToken expiredToken) {
                CYLog.e("VKLoginUtils", "onTokenExpired" + expiredToken);
                // An expired token starts a new authorization with the same scope, rather than
                // reporting an error.
                VKSdk.authorize(sMyScope);
            }

            @Override
            public void onAccessDenied(VKError authorizationError) {
                CYLog.e("VKLoginUtils", "onAccessDenied" + authorizationError.errorMessage);
                if (loginCallback != null) {
                    loginCallback.onError(authorizationError.errorMessage);
                }
            }

            @Override
            public void onReceiveNewToken(VKAccessToken newToken) {
                CYLog.e("VKLoginUtils", "onReceiveNewToken " + newToken);
                if (loginCallback != null) {
                    // Passes both the access token and its secret into the login result.
                    loginCallback.onComplete(new JalnoRiaThirdLoginResult(newToken.accessToken, newToken.secret));
                }
            }

            @Override
            public void onAcceptUserToken(VKAccessToken token) {
                CYLog.e("VKLoginUtils", "onAcceptUserToken" + token);
            }
        };
    }

    public static void startLogin(JalnoRiaThirdLoginCallBack callback) {
        CYLog.e("VKLoginUtils", "startLogin" + callback);
        // The callback is stored before the SDK check, so that listener events from this login
        // reach it.
        loginCallback = callback;
        if (hasVKSDK()) {
            try {
                CookieSyncManager.createInstance(JalnoRiaController.sActivity.getApplicationContext());
                CookieManager cookieManager = CookieManager.getInstance();
                // Clearing the web cookies and the SDK's token makes the user sign in again
                // instead of reusing an existing web session.
                cookieManager.removeAllCookie();
                VKSdk.instance().mAccessToken = null;
                
            } catch (Exception e) {
                CYLog.printStackTrace(e);
            }
            VKSdk.authorize(sMyScope, true, false);
        } else {
            // Without the VK classes, the login is refused with the invalid-type message.
            callback.onError(JalnoRiaController.sActivity.getString(R.string.jalnoria_thirdPlatformLoginUtil_invalidType));
        }
    }

    public static boolean isLoggedIn() {
        return hasVKSDK() && VKSdk.isLoggedIn();
    }

    public static void onResume(Activity activity) {
        CYLog.e("VKLoginUtils", "onResume" + activity);
        if (hasVKSDK()) {
            VKUIHelper.onResume(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        CYLog.e("VKLoginUtils", "onDestroy" + activity);
        if (hasVKSDK()) {
            VKUIHelper.onDestroy(activity);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.e("VKLoginUtils", "onActivityResult" + data);
        if (hasVKSDK()) {
            VKUIHelper.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * 检测当前集成的SDK是否支持传递的ThridPlatform登录
     */
    public static boolean hasVKSDK() {
        // Detects the VK SDK at runtime by loading VKSdk by name; a failed lookup is logged and
        // yields false.
        boolean flag = false;
        try {
            Class.forName("com.vk.sdk.VKSdk");// 通过反射是否有该类
            flag = true;
        } catch (Exception e) {
            CYLog.printStackTrace(e);
        }
        return flag;
    }
}
