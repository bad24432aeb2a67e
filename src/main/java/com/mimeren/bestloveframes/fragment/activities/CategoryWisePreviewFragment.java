/*
 * Shows every frame of one category in a three-column grid. The category name arrives as the
 * "CName" intent extra; it is shown in the header with an asset font and used to query
 * DatabaseAdapter, whose records feed a GridSubAdapter. Before building the grid, onCreate
 * initializes the Facebook SDK, prepares interstitial and native ads and increments the shared ad
 * counter, then attaches a banner. The back image returns through onBackPressed.
 */
package com.mimeren.bestloveframes.fragment.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.mimeren.bestloveframes.CommonPlace.AllInterstitialAdPriority;
import com.mimeren.bestloveframes.CommonPlace.CommonAdsWithMediumRectangle;
import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Utils.AppPrefs;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.adapter.DatabaseAdapter;
import com.mimeren.bestloveframes.adapter.GridSubAdapter;
import com.mimeren.bestloveframes.bean.PhotoFrameBeans;

import java.util.ArrayList;

public class CategoryWisePreviewFragment extends AppCompatActivity implements View.OnClickListener {
    RecyclerView mainPip;
    public GridSubAdapter gridAdapter;
    GridLayoutManager gridLayoutManager;
    ArrayList<PhotoFrameBeans> arrayList;
    DatabaseAdapter databaseAdapter;
    AppPrefs appPrefs;
    ImageView imgReset;
    TextView txtHeaderName;
    RelativeLayout adViewContainer;
    ImageView imgButtonImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_category_wise);

        // sdkInitialize runs before activateApp, which logs an app-activation event.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        AllInterstitialAdPriority.loadInterstitialAdLoaded(CategoryWisePreviewFragment.this, "Fail");
        // A native ad is requested only when the shared one has not loaded yet, so reopening this
        // screen reuses an already loaded ad.
        if (!CommonAdsWithMediumRectangle.nativeAd.isAdLoaded()) {
            CommonAdsWithMediumRectangle.NativeAddForDialog(CategoryWisePreviewFragment.this);
        }
        // Counter shared across screens; each creation of this activity adds one.
        CommonUtilities.AddCounter++;

        mainPip = (RecyclerView) findViewById(R.id.mainPip);
        imgReset = (ImageView) findViewById(R.id.imgReset);
        imgButtonImage = (ImageView) findViewById(R.id.imgButtonImage);
        txtHeaderName = (TextView) findViewById(R.id.txtHeaderName);
        appPrefs = new AppPrefs(this);
        databaseAdapter = new DatabaseAdapter(this);
        try {
            // A missing extra yields null, which string concatenation shows in the header as "
            // null  ".
            String name = getIntent().getStringExtra("CName");
            txtHeaderName.setText(" " + name + "  ");
            arrayList = new ArrayList<>();
            // The query result is copied into a fresh list before the adapter is made, so the
            // first layout already sees every record.
            arrayList.addAll(databaseAdapter.getAllRecordByCategory1(name));

            gridLayoutManager = new GridLayoutManager(CategoryWisePreviewFragment.this, 3);
            mainPip.setLayoutManager(gridLayoutManager);
            gridAdapter = new GridSubAdapter(CategoryWisePreviewFragment.this, arrayList);
            mainPip.setAdapter(gridAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        adViewContainer = (RelativeLayout) findViewById(R.id.RL_BannerAd);
        CommonAdsWithMediumRectangle.BannerAds(CategoryWisePreviewFragment.this, adViewContainer);

        imgReset.setOnClickListener(this);
        imgButtonImage.setOnClickListener(this);

        // The font is loaded from assets on every creation; if the file is absent this throws
        // after the grid and ads are already in place.
        Typeface myfont = Typeface.createFromAsset(getAssets(), "font/Stainy_PersonalUseOnly.ttf");
        txtHeaderName.setTypeface(myfont);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // imgReset behaves like the system back key.
            case R.id.imgReset:
                onBackPressed();
                break;
            case R.id.imgButtonImage:
                break;
        }
    }
}
