package com.mimeren.bestloveframes.CommonPlace;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAd;
import com.mimeren.bestloveframes.Utils.CommonUtilities;

/**
 * Native and banner ads of the screens. The ad SDK is a stand-in that shows nothing, so the
 * containers passed in stay as they are; only the loads are made.
 */
public class CommonAdsWithMediumRectangle {

    // Native ad kept for dialogs; screens check isAdLoaded() before loading it again
    public static NativeAd nativeAd = new NativeAd(null, CommonUtilities.BG_Intertitial_KEY);

    public static void NativeAddForDialog(Activity activity) {
        nativeAd = new NativeAd(activity, CommonUtilities.BG_Intertitial_KEY);
        nativeAd.loadAd();
    }

    public static void NativeAdd(Activity activity, ViewGroup container) {
        new NativeAd(activity, CommonUtilities.BG_Intertitial_KEY).loadAd();
    }

    public static void NativeBannerAdd120(Activity activity, RelativeLayout container) {
        new NativeAd(activity, CommonUtilities.BG_Intertitial_KEY).loadAd();
    }

    public static void BannerAds(Activity activity, RelativeLayout container) {
        new NativeAd(activity, CommonUtilities.BG_Intertitial_KEY).loadAd();
    }
}
