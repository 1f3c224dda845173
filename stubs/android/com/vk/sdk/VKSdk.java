/* Stand-in for the VK SDK's VKSdk: authorizing makes a new token and secret, keeps it, and hands it to the listener given to initialize. */
package com.vk.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class VKSdk {
    private static final VKSdk sInstance = new VKSdk();
    private static VKSdkListener sListener;

    public VKAccessToken mAccessToken;

    public static VKSdk instance() {
        return sInstance;
    }

    public static void initialize(VKSdkListener listener, String appId) {
        sListener = listener;
    }

    /** Whether a token is held from an earlier authorization. */
    public static boolean wakeUpSession() {
        return isLoggedIn();
    }

    public static boolean isLoggedIn() {
        return sInstance.mAccessToken != null;
    }

    public static void authorize(String... scope) {
        authorize(scope, false, false);
    }

    public static void authorize(String[] scope, boolean revoke, boolean forceOAuth) {
        final VKAccessToken token = new VKAccessToken("vk-" + UUID.randomUUID(), "secret-" + UUID.randomUUID());
        sInstance.mAccessToken = token;
        final VKSdkListener listener = sListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceiveNewToken(token);
                }
            });
        }
    }
}
