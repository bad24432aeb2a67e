// Stand-in for the Facebook Audience Network SDK (not served by Maven Central). Ads are not
// rebuilt: only the members the app calls, answering as the app expects, showing nothing.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
