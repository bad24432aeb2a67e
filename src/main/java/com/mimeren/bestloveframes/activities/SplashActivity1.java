/*
 * Shows a splash screen that sets up the Facebook SDK, sizes a progress spinner from the screen
 * width and then opens MainActivity, showing an interstitial first when there is a network
 * connection. The Facebook interstitial is tried first and shown as soon as it loads; if it fails,
 * an AdMob interstitial is requested instead. Closing either ad, or the AdMob load failing, calls
 * callHome. Without a connection callHome runs straight away. An exception thrown in the onCreate
 * check is only printed, and callHome is not reached from there.
 */
package com.mimeren.bestloveframes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.Utils.ConnectionDetector;

public class SplashActivity1 extends AppCompatActivity {

	/**
	 * Static, so this reference is shared by every instance of the activity and outlives any
	 * single one.
	 */
	private static com.google.android.gms.ads.InterstitialAd AMInterstitial;
	com.facebook.ads.InterstitialAd interstitialAd;
	ConnectionDetector cd;
	AppCompatActivity appCompatActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);

		AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
		appCompatActivity = this;

		final Display display = getWindowManager().getDefaultDisplay();
		int displaywidth = display.getWidth();

		ProgressBar progressBar=(ProgressBar)findViewById(R.id.Progress_status_text);
		progressBar.setVisibility(View.VISIBLE);
		// Both spinner sides are 8% of the display width; on a 1080 px wide screen (1080 * 8) /
		// 100 = 86 px.
		int progressBarlParamsHeight = (displaywidth * 8) / 100;
		RelativeLayout.LayoutParams progressBarlParams = new RelativeLayout.LayoutParams(progressBarlParamsHeight, progressBarlParamsHeight);
		progressBarlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The top margin is 115% of the width, which is 1242 px for 1080, placing the spinner
		// below a square area as tall as the screen is wide.
		progressBarlParams.topMargin = (displaywidth * 115) / 100;
		progressBar.setLayoutParams(progressBarlParams);

		try{
			cd=new ConnectionDetector(SplashActivity1.this);
			if (cd.isConnectingToInternet()) {
				loadInterstitialAd();
			}else{
				callHome();
			}

		}catch(Exception e){
			e.printStackTrace();
		}


	}

	/**
	 * Waits 100 ms, then starts MainActivity and finishes the splash so Back does not return to
	 * it. The slide animation is applied after finish().
	 */
	public void callHome() {

		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				Intent i = new Intent(SplashActivity1.this, MainActivity.class);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		}, 100);
	}

	public void loadInterstitialAd() {
		// A new Facebook interstitial is built on each call, and its listener drives everything
		// that happens next.
		interstitialAd = new com.facebook.ads.InterstitialAd(SplashActivity1.this, CommonUtilities.BG_Intertitial_KEY);

		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override public void onInterstitialDismissed(Ad ad) {
				callHome();
			}
			@Override public void onError(Ad ad, AdError adError) {

				// A Facebook load error falls back to AdMob instead of going home, so the AdMob
				// listener decides when callHome runs.
				displayAdMobInAd();
			}
			@Override public void onAdLoaded(Ad ad) {
				// The ad is shown as soon as it loads, so the splash stays up until
				// onInterstitialDismissed calls callHome.
				interstitialAd.show();
				Log.e("FB","Add Loaded");
			}
			@Override public void onAdClicked(Ad ad) { }
			@Override public void onLoggingImpression(Ad ad) { }
			@Override public void onInterstitialDisplayed(Ad ad) { }
		});
		interstitialAd.loadAd();

	}

	private void displayAdMobInAd() {
		try {
			AMInterstitial = new com.google.android.gms.ads.InterstitialAd(SplashActivity1.this);
			AMInterstitial.setAdUnitId(CommonUtilities.AM_INTERTITIAL);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The request names a test device ID from CommonUtilities.
		AdRequest adRequest  = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();

		try {
			AMInterstitial.loadAd(adRequest);
			AMInterstitial.setAdListener(new AdListener() {
				public void onAdClosed() {
					super.onAdClosed();
					callHome();
				}
				// A failed AdMob load still reaches callHome, so the user is not left on the
				// splash.
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					Log.e("AM","Add Error");
					callHome();
				}
				public void onAdLeftApplication() {
					super.onAdLeftApplication();
				}
				public void onAdLoaded() {
					super.onAdLoaded();
					Log.e("AM","Add Loaded");
					AMInterstitial.show();
				}
				public void onAdOpened() {
					super.onAdOpened();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
