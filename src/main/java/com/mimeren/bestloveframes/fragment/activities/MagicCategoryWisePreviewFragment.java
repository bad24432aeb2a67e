/*
 * Lists one category's frames in a two-column grid backed by MagicGridSubAdapter, using the
 * category name from the "CName" intent extra for the header and for the DatabaseAdapter query.
 * onCreate first initializes the Facebook SDK and loads an interstitial, then builds the grid and
 * attaches a banner ad to RL_BannerAd. Unlike the three-column category screen, it neither
 * preloads the native ad nor increments CommonUtilities.AddCounter. The back image closes the
 * screen through onBackPressed.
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
import com.google.android.gms.ads.AdView;
import com.mimeren.bestloveframes.CommonPlace.AllInterstitialAdPriority;
import com.mimeren.bestloveframes.CommonPlace.CommonAdsWithMediumRectangle;
import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Utils.AppPrefs;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.adapter.DatabaseAdapter;
import com.mimeren.bestloveframes.adapter.MagicGridSubAdapter;
import com.mimeren.bestloveframes.bean.PhotoFrameBeans;

import java.util.ArrayList;

public class MagicCategoryWisePreviewFragment extends AppCompatActivity implements View.OnClickListener {
    RecyclerView mainPip;
    public MagicGridSubAdapter gridAdapter;
    GridLayoutManager gridLayoutManager;
    ArrayList<PhotoFrameBeans> arrayList;
    DatabaseAdapter databaseAdapter;
    AppPrefs appPrefs;
    ImageView imgReset;
    TextView txtHeaderName;
    RelativeLayout adViewContainer;
    ImageView imgButtonImage;
    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_category_wise);

        // sdkInitialize runs before activateApp, which logs an app-activation event.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        AllInterstitialAdPriority.loadInterstitialAdLoaded(MagicCategoryWisePreviewFragment.this,"Fail");

        mainPip = (RecyclerView) findViewById(R.id.mainPip);
        imgReset = (ImageView) findViewById(R.id.imgReset);
        imgButtonImage=(ImageView)findViewById(R.id.imgButtonImage);
        txtHeaderName = (TextView) findViewById(R.id.txtHeaderName);
        appPrefs = new AppPrefs(this);
        databaseAdapter = new DatabaseAdapter(this);
        try {
            String name = getIntent().getStringExtra("CName");
            // A missing extra yields null, which concatenation shows in the header as " null  ".
            txtHeaderName.setText(" " + name + "  ");
            arrayList = new ArrayList<>();
            // Records are copied into a fresh list before the adapter is created, so the adapter
            // starts with the full result.
            arrayList.addAll(databaseAdapter.getAllRecordByCategory1(name));
            // Two columns per row; both category screens inflate fragment_category_wise and differ
            // here in span count and adapter.
            gridLayoutManager = new GridLayoutManager(MagicCategoryWisePreviewFragment.this, 2);
            mainPip.setLayoutManager(gridLayoutManager);
            gridAdapter = new MagicGridSubAdapter(MagicCategoryWisePreviewFragment.this, arrayList);
            mainPip.setAdapter(gridAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        adViewContainer = (RelativeLayout)findViewById(R.id.RL_BannerAd);
        // The banner is attached after the try block, so it runs even when the grid setup above
        // failed.
        CommonAdsWithMediumRectangle.BannerAds(MagicCategoryWisePreviewFragment.this,adViewContainer);

        imgReset.setOnClickListener(this);
        imgButtonImage.setOnClickListener(this);

        // Loaded from assets on every creation; a missing font file throws here, after the grid
        // and banner are set up.
        Typeface myfont = Typeface.createFromAsset(getAssets(), "font/Stainy_PersonalUseOnly.ttf");
        txtHeaderName.setTypeface(myfont);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // imgReset behaves like the system back key.
            case R.id.imgReset:
                onBackPressed();
                break;
            case R.id.imgButtonImage:
                break;
        }
    }
}
