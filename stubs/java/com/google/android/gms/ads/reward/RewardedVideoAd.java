// Stand-in for the Google Mobile Ads SDK of Play services (not served by Maven Central). Ads are
// not rebuilt: only the members the app calls, answering as the app expects, showing nothing.
package com.google.android.gms.ads.reward;

// Only declared as a local or field type by the app; nothing is called on it.
public interface RewardedVideoAd {
}
