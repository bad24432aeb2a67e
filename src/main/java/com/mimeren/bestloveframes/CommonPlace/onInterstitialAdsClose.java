package com.mimeren.bestloveframes.CommonPlace;

/**
 * Called when an interstitial is closed or skipped, so the caller can go on.
 */
public interface onInterstitialAdsClose {
    void onClick();
}
