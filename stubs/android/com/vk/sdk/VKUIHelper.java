/* Stand-in for the VK SDK's VKUIHelper: keeps the activity on top, for the SDK's screens. */
package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;

public class VKUIHelper {
    private static Activity sTopActivity;

    public static void onCreate(Activity activity) {
        sTopActivity = activity;
    }

    public static void onResume(Activity activity) {
        sTopActivity = activity;
    }

    public static void onDestroy(Activity activity) {
        if (sTopActivity == activity) {
            sTopActivity = null;
        }
    }

    /** Authorizing here opens no screen, so no result is awaited. */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
