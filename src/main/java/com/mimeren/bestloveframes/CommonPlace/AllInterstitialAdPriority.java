/*
 * Shows full-screen interstitial ads between screen changes, with Facebook Audience Network tried
 * first and AdMob as the fallback. loadInterstitialAdLoaded arms a cycle through two static flags:
 * LoadedFlag marks that an ad cycle is armed, and RequestFlag marks that a load is still pending.
 * ShowInterstitialAd shows whichever ad is ready when the shared counter is a multiple of three,
 * and holds back the caller's navigation callback until that ad closes; closing then starts the
 * next load. ChangeActivity ties these together and skips the ad while a request is pending. All
 * state is static, so one ad cycle is shared by every activity that uses it.
 */
package com.mimeren.bestloveframes.CommonPlace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.mimeren.bestloveframes.Utils.CommonUtilities;

public class AllInterstitialAdPriority {
    /**
     * True from the start of a load until an ad is shown or the no-ad branch of ShowInterstitialAd
     * runs; while it is true, loadInterstitialAdLoaded starts no new load, and while it is false,
     * ShowInterstitialAd does nothing.
     */
    private static boolean LoadedFlag = false;
    /**
     * Public so callers can see that a load is pending; it is set when a load starts and cleared
     * when an ad loads or when the last network tried fails.
     */
    public static boolean RequestFlag = false;
    private static InterstitialAd AMInterstitial;
    private static InterstitialAd AMInterstitial1;
    /**
     * Tag of the current screen change; the value "Fail" stops a closed ad from starting a reload
     * and from calling the listener.
     */
    private static String FinishTag = "";
    /**
     * Navigation callback from the latest ShowInterstitialAd call; it runs after the ad closes, or
     * at once when no ad is shown.
     */
    private static onInterstitialAdsClose adsListener1;
    private static com.facebook.ads.InterstitialAd ANInterstitialAd;
    private static com.facebook.ads.InterstitialAd ANInterstitialAd1;
    private static Context mContext;


    /**
     * The SDKs are initialized on every call, but a new Facebook load begins only when no cycle is
     * armed, so repeated calls while an ad is loaded or pending keep the current ad and its tag.
     */
    public static void loadInterstitialAdLoaded(Context context, String FInish) {
        mContext = context;
        MobileAds.initialize(mContext, CommonUtilities.AM_AppID);
        FacebookSdk.setApplicationId(CommonUtilities.BG_AppID);
        FacebookSdk.sdkInitialize(context);
        AppEventsLogger.activateApp(context);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        if (!LoadedFlag) {
            FinishTag = FInish;
            LoadedFlag = true;
            RequestFlag = true;
            loadFBInterstitialAd();
        }
    }

    private static void loadFBInterstitialAd() {
        ANInterstitialAd = new com.facebook.ads.InterstitialAd(mContext, CommonUtilities.BG_Intertitial_KEY);
        ANInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            // Closing the ad rearms the cycle, because LoadedFlag was cleared when the ad was
            // shown, and only then runs the caller's navigation.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (!FinishTag.equals("Fail")) {
                    loadInterstitialAdLoaded(mContext, FinishTag);
                    adsListener1.onClick();
                }
            }

            // A Facebook failure hands over to AdMob, so RequestFlag stays true until AdMob
            // reports back.
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB", "Add Loaded");
                RequestFlag = false;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }


        });
        ANInterstitialAd.loadAd();

    }

    /**
     * Fallback load; both success and failure end the pending request, so after a failed AdMob
     * load no ad exists until the no-ad branch of ShowInterstitialAd starts a new cycle.
     */
    private static void displayAdMobInAd() {
        try {
            AMInterstitial = new InterstitialAd(mContext);
            AMInterstitial.setAdUnitId(CommonUtilities.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
        try {
            AMInterstitial.loadAd(adRequest);
            AMInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM", "Add Loaded");
                    RequestFlag = false;
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Log.e("AM", "Add Error");
                    RequestFlag = false;
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                // Same close handling as the Facebook dismissal: rearm, then navigate, unless the
                // tag is "Fail".
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (!FinishTag.equals("Fail")) {
                        loadInterstitialAdLoaded(mContext, FinishTag);
                        adsListener1.onClick();
                    }
                }
            });
        } catch (Exception e) {
        }
    }



    /**
     * Second Facebook loader whose error ends the request instead of falling back; it is the last
     * step after an AdMob failure in displayAdMobInAd1.
     */
    private static void loadFBInterstitialAd1() {
        ANInterstitialAd1 = new com.facebook.ads.InterstitialAd(mContext, CommonUtilities.BG_Intertitial_KEY);
        ANInterstitialAd1.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (!FinishTag.equals("Fail")) {
                    loadInterstitialAdLoaded(mContext, FinishTag);
                    adsListener1.onClick();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                RequestFlag = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB", "Add Loaded");
                RequestFlag = false;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }


        });
        ANInterstitialAd1.loadAd();
    }

    /**
     * Reverse-order variant: AdMob is tried first, and on failure loadFBInterstitialAd1 runs, so
     * RequestFlag stays set until Facebook answers.
     */
    private static void displayAdMobInAd1() {
        try {
            AMInterstitial1 = new InterstitialAd(mContext);
            AMInterstitial1.setAdUnitId(CommonUtilities.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
        try {
            AMInterstitial1.loadAd(adRequest);
            AMInterstitial1.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM", "Add Loaded");
                    RequestFlag = false;
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Log.e("AM", "Add Error");
                    loadFBInterstitialAd1();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (!FinishTag.equals("Fail")) {
                        loadInterstitialAdLoaded(mContext, FinishTag);
                        adsListener1.onClick();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Works only while LoadedFlag is true; otherwise it returns without running the listener.
     * Worked example: with AddCounter at 0 the ad branch runs, at 1 and 2 the listener runs at
     * once, and at 3 the ad branch runs again; the counter rises on each call that passes the
     * LoadedFlag check without throwing.
     */
    public static void ShowInterstitialAd(Context context, String Finish, onInterstitialAdsClose listener) {
        mContext = context;
        if (LoadedFlag) {
            try {
                adsListener1 = listener;
                if (CommonUtilities.AddCounter % 3 == 0) {
                    // The Facebook ad is tried first and AdMob second; AMInterstitial is null
                    // until the Facebook load has failed; while it is null the no-ad branch runs.
                    if (ANInterstitialAd.isAdLoaded()) {
                        FinishTag = Finish;
                        ANInterstitialAd.show();
                        // The listener is not called here; navigation waits for the dismiss
                        // callback, which sees LoadedFlag false and starts the next load.
                        LoadedFlag = false;
                    } else if (AMInterstitial != null && AMInterstitial.isLoaded()) {
                        FinishTag = Finish;
                        AMInterstitial.show();
                        LoadedFlag = false;
                    } else {
                        LoadedFlag = false;
                        FinishTag = Finish;
                        // A new load starts, as after a shown ad, so later calls are not dropped.
                        loadInterstitialAdLoaded(mContext, FinishTag);
                        adsListener1.onClick();
                    }
                } else {
                    // On turns that skip the ad, the loaded ad stays armed for a later call.
                    FinishTag = Finish;
                    adsListener1.onClick();
                }
                CommonUtilities.AddCounter = CommonUtilities.AddCounter + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * While a load is pending, the screen changes at once and the ad counter is left alone;
     * otherwise the change goes through ShowInterstitialAd, which starts the activity only from
     * its listener. A FinisTag of "true" also finishes the source activity.
     */
    public static void ChangeActivity(final Activity SourceActivity, final Class DestinationClass, final String FinisTag) {
        if (!RequestFlag) {
            ShowInterstitialAd(SourceActivity, FinisTag, new onInterstitialAdsClose() {
                @Override
                public void onClick() {
                    Intent pIntent = new Intent(SourceActivity, DestinationClass);
                    SourceActivity.startActivity(pIntent);
                    if (FinisTag.equals("true")) {
                        SourceActivity.finish();
                    }
                }
            });
        } else {
            Intent pIntent = new Intent(SourceActivity, DestinationClass);
            SourceActivity.startActivity(pIntent);
            if (FinisTag.equals("true")) {
                SourceActivity.finish();
            }
        }
    }

    /**
     * Same navigation with no ad and no flag checks; FinisTag must not be null, since equals is
     * called on it.
     */
    public static void ChangeWithoutAdActivity(Activity SourceActivity, Class DestinationClass, String FinisTag) {
        Intent pIntent = new Intent(SourceActivity, DestinationClass);
        SourceActivity.startActivity(pIntent);
        if (FinisTag.equals("true")) {
            SourceActivity.finish();
        }
    }

}
