/*
 * Hosts MainFragment in MainContainer, asks for storage permissions on creation and clears
 * CommonUtilities.FinalBitmap. The Back key on MainFragment opens an ExitAppDialog, where "Yes"
 * calls finishAffinity and "No" only closes the dialog. On any other fragment, Back keeps its
 * default behaviour.
 */
package com.mimeren.bestloveframes.activities;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.mimeren.bestloveframes.CommonPlace.AllInterstitialAdPriority;
import com.mimeren.bestloveframes.CommonPlace.CommonAdsWithMediumRectangle;
import com.mimeren.bestloveframes.Dialog.ExitAppDialog;
import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Utils.AppPrefs;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.fragment.MainFragment;

public class MainActivity extends AppCompatActivity {

    /**
     * Static handle to the most recently created instance, overwritten in each onCreate.
     */
    public static AppCompatActivity activity;
    private String TAG = "MainActivity";
    float finalratings = 5;

    AppPrefs objPref;

    @Override
    public void onBackPressed() {

        // Checks which fragment currently fills MainContainer so that only MainFragment gets the
        // exit dialog.
        Fragment bck = getSupportFragmentManager()
                .findFragmentById(R.id.MainContainer);
        FragmentManager fm = getSupportFragmentManager();

        // Any exception is swallowed, so Back then does nothing.
        try {
            if (bck instanceof MainFragment) {

                showPromptDlg();

            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
        }



    }
    private void showPromptDlg() {
        final ExitAppDialog dialog = new ExitAppDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setDialogType(4);
        dialog.setAnimationEnable(true);
        dialog.setTitleText("Start Service");
        dialog.setContentText("Application require permission to get news updates about this application");
        dialog.setPositiveListener("Yes", new ExitAppDialog.OnPositiveListener() {
            @Override
            public void onClick(ExitAppDialog dialog) {
                dialog.dismiss();
                finishAffinity();
            }
        });
        dialog.setNegativeListener("No", new ExitAppDialog.OnNegativeListener() {
            @Override
            public void onClick(ExitAppDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };



        /**
         * Requests both read and write access with request code 1 whenever write access is not yet
         * granted; when it is granted, no request is made.
         */
        public static void verifyStoragePermissions(Activity activity) {
            int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        verifyStoragePermissions(this);
        AllInterstitialAdPriority.loadInterstitialAdLoaded(MainActivity.this,"Fail");
        activity = this;
        objPref = new AppPrefs(MainActivity.this);
        // Reset each time this activity is created, so no bitmap from an earlier session stays in
        // the shared field.
        CommonUtilities.FinalBitmap = null;
        CommonAdsWithMediumRectangle.NativeAddForDialog(MainActivity.this);


        MainFragment mainFragment = new MainFragment();
        // replace without addToBackStack means MainFragment is the container's root, and Back on
        // it reaches the exit dialog.
        getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, mainFragment).commit();
    }
}
