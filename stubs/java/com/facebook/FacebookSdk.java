// Stand-in for the Facebook Android SDK (not served by Maven Central). Ads and app events are
// not rebuilt: only the members the app calls, answering as the app expects, showing nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static String applicationId;
    private static Context applicationContext;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
