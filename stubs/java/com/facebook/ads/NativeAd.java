// Stand-in for the Facebook Audience Network SDK (not served by Maven Central). Ads are not
// rebuilt: only the members the app calls, answering as the app expects, showing nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A load succeeds, posted to the main looper; the ad is never shown.
 */
public class NativeAd implements Ad {

    private boolean loaded;

    public NativeAd(Context context, String placementId) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }
}
