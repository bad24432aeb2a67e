/*
 * Hosts one of two editor fragments and routes the Back key through them. On creation it sets up
 * the Facebook SDK and ad helpers, then fills R.id.MainContainer with the magic-effect or the
 * Valentine main fragment, chosen by the saved pip id. On Back, the fragment in that container
 * decides what happens. The Valentine fragment handles Back itself. The magic-effect fragment, and
 * the final-image fragment at its top level, show an exit dialog that leads to MainActivity.
 * Otherwise the final-image fragment steps its static Counter back through its panels.
 */
package com.mimeren.bestloveframes.Valentine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.mimeren.bestloveframes.CommonPlace.AllInterstitialAdPriority;
import com.mimeren.bestloveframes.CommonPlace.CommonAdsWithMediumRectangle;
import com.mimeren.bestloveframes.Dialog.ExitAppDialog;
import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Utils.AppPrefs;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.Valentine.fragments.MagicEffect.MagicEffectMainFragment;
import com.mimeren.bestloveframes.Valentine.fragments.Valentine.ValentineMainFragment;
import com.mimeren.bestloveframes.Valentine.fragments.XProFinalImageFragment;
import com.mimeren.bestloveframes.Valentine.fragments.XProStickerSupplierFragment;
import com.mimeren.bestloveframes.activities.MainActivity;

public class MagicEffectFrameActivity extends AppCompatActivity {

    AppPrefs appPrefs;
    /**
     * Public static, so the bitmap is shared by every instance and stays reachable through the
     * class after any one activity is gone.
     */
    public static Bitmap bmpBlend;

    /**
     * Points at the most recently created instance; each onCreate overwrites it.
     */
    public static AppCompatActivity activity;

    public MagicEffectFrameActivity() {
    }

    /**
     * Launches this screen from any context, carrying the given URI as the intent data.
     */
    public static void startWithUri(Context context, Uri uri) {
        Intent intent = new Intent(context, MagicEffectFrameActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pip_activity_main2);
        // Set before AppPrefs is built, because AppPrefs is handed this static reference.
        activity = this;
        appPrefs = new AppPrefs(activity);

        // SDK initialization and app-activation logging run on every creation, ahead of the ad
        // calls below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        // Registers the id held in CommonUtilities.TestDeviceFB as an ad test device.
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        AllInterstitialAdPriority.loadInterstitialAdLoaded(this, "Fail");
        // A native ad is requested only when the shared static one is not already loaded, so
        // coming back to this screen reuses a loaded ad.
        if (!CommonAdsWithMediumRectangle.nativeAd.isAdLoaded()) {
            CommonAdsWithMediumRectangle.NativeAddForDialog(this);
        }


        // Any pip id other than exactly "MagicEffects" (case-sensitive) falls through to the
        // Valentine fragment. replace rather than add keeps one fragment in the container even
        // when the activity is recreated. setContentView must run first so that R.id.MainContainer
        // exists.
        if (appPrefs.getPipId().equals("MagicEffects")) {
            MagicEffectMainFragment magicEffectFrgMainFragment = new MagicEffectMainFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.MainContainer, magicEffectFrgMainFragment);
            ft.commit();
        } else {
            ValentineMainFragment valentineMainFragment = new ValentineMainFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.MainContainer, valentineMainFragment);
            ft.commit();
        }

    }

    @Override
    public void onBackPressed() {
        // The fragment in the container decides what Back does; an empty container yields null,
        // which matches none of the instanceof checks and falls to the default.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.MainContainer);

        if (currentFragment instanceof ValentineMainFragment) {
            // The Valentine fragment handles Back itself through its static ManageBackPrace.
            ValentineMainFragment.ManageBackPrace();
        } else if (currentFragment instanceof MagicEffectMainFragment) {
            // When DialogCounter is 1, Back does nothing on this screen; any other value asks
            // before leaving.
            if (MagicEffectMainFragment.DialogCounter != 1) {
                // Tapping outside does not dismiss this dialog, so the user must choose Yes or No.
                final ExitAppDialog exitAppDialog = new ExitAppDialog(this);
                exitAppDialog.setCanceledOnTouchOutside(false);
                exitAppDialog.setDialogType(4);
                exitAppDialog.setAnimationEnable(true);
                exitAppDialog.setTitleText("Start Service");
                exitAppDialog.setContentText("Application require permission to get news updates about this application");
                exitAppDialog.setPositiveListener("Yes", new ExitAppDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ExitAppDialog exitAppDialog) {
                        exitAppDialog.dismiss();
                        // Yes closes the dialog, hints a garbage collection, then switches to
                        // MainActivity through the interstitial helper with the flag "true".
                        System.gc();
                        AllInterstitialAdPriority.ChangeActivity(MagicEffectFrameActivity.this, MainActivity.class, "true");
                    }
                });
                // No only closes the dialog and leaves the editor as it was.
                exitAppDialog.setNegativeListener("No", new ExitAppDialog.OnNegativeListener() {
                    @Override
                    public void onClick(ExitAppDialog exitAppDialog) {
                        exitAppDialog.dismiss();
                    }
                });
                exitAppDialog.show();
            }

        } else if (currentFragment instanceof XProFinalImageFragment) {

            // Counter records which panel of the final-image fragment is open, and 0 means its top
            // level. Each case animates back one level and stores the counter of the level it
            // lands on. It shows the next icon at level 0 and the check icon elsewhere. For
            // example, from 4 one Back leads to 3, a second to 0, and a third opens the exit
            // dialog. Values above 12, or negative, match no case and do nothing.
            if (XProFinalImageFragment.Counter != 0) {
                switch (XProFinalImageFragment.Counter) {

                    case 1:
                        XProFinalImageFragment.flyOut(XProFinalImageFragment.LL_FilterMainMenu, XProFinalImageFragment.LL_MainMenu);
                        XProFinalImageFragment.Counter = 0;
                        XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;

                    case 2:
                        XProFinalImageFragment.flyOut(XProFinalImageFragment.fragment_Blur, XProFinalImageFragment.LL_MainMenu);
                        XProFinalImageFragment.Counter = 0;
                        XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;
                    case 3:
                        XProFinalImageFragment.flyOut(XProFinalImageFragment.StickerCategory, XProFinalImageFragment.LL_MainMenu);
                        XProFinalImageFragment.Counter = 0;
                        XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;

                    case 4:
                        XProFinalImageFragment.flyOut(XProFinalImageFragment.Sticker_recycler_view, XProFinalImageFragment.StickerCategory);
                        XProFinalImageFragment.Counter = 3;
                        XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;

                    case 5:
                        XProFinalImageFragment.flyOut(XProFinalImageFragment.LL_TextMainLayout, XProFinalImageFragment.LL_MainMenu);
                        XProFinalImageFragment.Counter = 0;
                        // Leaving the text panel also hides its close button.
                        XProFinalImageFragment.imgTextClose.setVisibility(View.GONE);
                        XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;

                    case 6:
                        XProFinalImageFragment.flyOut(XProFinalImageFragment.top_recycler_view, XProFinalImageFragment.LL_TextMainLayout);
                        XProFinalImageFragment.Counter = 5;
                        XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;

                    case 7:
                        XProFinalImageFragment.flyOut(XProFinalImageFragment.fragment_Blur, XProFinalImageFragment.LL_TextMainLayout);
                        XProFinalImageFragment.Counter = 5;
                        XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;

                    case 8:
                        XProFinalImageFragment.flyOut(XProFinalImageFragment.Fonts_recycler_view, XProFinalImageFragment.LL_TextMainLayout);
                        XProFinalImageFragment.Counter = 5;
                        XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;
                    case 9:

                        // Closing the download view returns to the category list it came from.
                        // "Sticker" reloads sticker categories and sets 3; anything else reloads
                        // the other categories and sets 11. The next Back then runs case 3 or case
                        // 11, and both lead to 0.
                        if (XProFinalImageFragment.CategoryName.equals("Sticker")) {
                            XProFinalImageFragment.flyOut(XProFinalImageFragment.DownloadFragment, XProFinalImageFragment.MainContainerArea);
                            XProFinalImageFragment.Counter = 3;
                            XProFinalImageFragment.StickerCategoryData();
                            XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        } else {
                            XProFinalImageFragment.flyOut(XProFinalImageFragment.DownloadFragment, XProFinalImageFragment.MainContainerArea);
                            XProFinalImageFragment.Counter = 11;
                            XProFinalImageFragment.ABCCategoryData();
                            XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        }
                        break;

                    case 10:
                        // This level belongs to the supplier fragment: its views are animated, its
                        // data is rebound, and the counter drops to 9, the download level.
                        XProFinalImageFragment.flyOut(XProStickerSupplierFragment.BackGroundFragment, XProStickerSupplierFragment.RL_SupplierMainFragment);
                        XProStickerSupplierFragment.BindData();
                        XProFinalImageFragment.Counter = 9;
                        XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;

                    case 11:
                        XProFinalImageFragment.flyOut(XProFinalImageFragment.StickerCategory, XProFinalImageFragment.LL_MainMenu);
                        XProFinalImageFragment.Counter = 0;
                        XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;

                    case 12:
                        // The filter sub-menu steps back to the filter menu at counter 1, and the
                        // next Back from there returns to the main menu.
                        XProFinalImageFragment.flyOut(XProFinalImageFragment.LL_FilterSubMenu, XProFinalImageFragment.LL_FilterMenu);
                        XProFinalImageFragment.Counter = 1;
                        XProFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;


                }
            } else {
                // At level 0 the same exit confirmation as for the magic-effect fragment is shown.
                final ExitAppDialog exitAppDialog = new ExitAppDialog(this);
                exitAppDialog.setCanceledOnTouchOutside(false);
                exitAppDialog.setDialogType(4);
                exitAppDialog.setAnimationEnable(true);
                exitAppDialog.setTitleText("Start Service");
                exitAppDialog.setContentText("Application require permission to get news updates about this application");
                exitAppDialog.setPositiveListener("Yes", new ExitAppDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ExitAppDialog exitAppDialog) {
                        exitAppDialog.dismiss();
                        System.gc();
                        AllInterstitialAdPriority.ChangeActivity(MagicEffectFrameActivity.this, MainActivity.class, "true");
                    }
                });
                exitAppDialog.setNegativeListener("No", new ExitAppDialog.OnNegativeListener() {
                    @Override
                    public void onClick(ExitAppDialog exitAppDialog) {
                        exitAppDialog.dismiss();
                    }
                });
                exitAppDialog.show();

            }


        } else {
            // Any other fragment, or none, gets the default Back handling.
            super.onBackPressed();
        }
    }
}
