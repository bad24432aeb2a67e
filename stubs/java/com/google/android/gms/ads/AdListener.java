// Stand-in for the Google Mobile Ads SDK of Play services (not served by Maven Central). Ads are
// not rebuilt: only the members the app calls, answering as the app expects, showing nothing.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
