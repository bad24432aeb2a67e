// Stand-in for the Facebook Android SDK (not served by Maven Central). Ads and app events are
// not rebuilt: only the members the app calls, answering as the app expects, showing nothing.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    // No events are logged
    public static void activateApp(Context context) {
    }
}
