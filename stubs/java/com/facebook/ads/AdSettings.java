// Stand-in for the Facebook Audience Network SDK (not served by Maven Central). Ads are not
// rebuilt: only the members the app calls, answering as the app expects, showing nothing.
package com.facebook.ads;

public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }
}
