/* Stand-in for the VK SDK's VKSdk: authorizing makes a new token ("user.random") for one user, by default always the same,
   and a secret, keeps it, and hands it to the listener given to initialize. */
package com.vk.sdk;

import android.os.Handler;
import android.os.Looper;

import com.vk.sdk.api.VKError;

import java.util.UUID;

public class VKSdk {
    private static final VKSdk sInstance = new VKSdk();
    private static VKSdkListener sListener;
    private static final String DEFAULT_USER = "vk-user-1";
    private static String sSignInUser = DEFAULT_USER;
    private static boolean sDenyNext;

    public VKAccessToken mAccessToken;

    /** A test's own call: the VK user that authorizes from now on; null is the default user again. */
    public static void signInAs(String userId) {
        sSignInUser = userId == null ? DEFAULT_USER : userId;
    }

    /** A test's own call: the user denies the next authorization. */
    public static void denyNextAuthorization() {
        sDenyNext = true;
    }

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
        final boolean denied = sDenyNext;
        sDenyNext = false;
        final VKAccessToken token = new VKAccessToken(sSignInUser + "." + UUID.randomUUID(), "secret-" + UUID.randomUUID());
        if (!denied) {
            sInstance.mAccessToken = token;
        }
        final VKSdkListener listener = sListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (denied) {
                        listener.onAccessDenied(new VKError("The user denied access."));
                    } else {
                        listener.onReceiveNewToken(token);
                    }
                }
            });
        }
    }
}
