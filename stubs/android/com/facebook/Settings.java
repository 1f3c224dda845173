/* Stand-in for the Facebook SDK's Settings: keeps the application context it is initialized with. */
package com.facebook;

import android.content.Context;

public final class Settings {
    private static volatile Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
