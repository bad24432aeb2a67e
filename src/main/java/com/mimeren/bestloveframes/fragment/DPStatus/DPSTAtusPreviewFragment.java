/*
 * Shows one tab per category name read from the database. Each tab is a GlobalFragment that
 * receives its index and its category title in a Bundle. SDK and ad setup run first, then the tab
 * header layout is inflated and bound to the pager, and a custom font is applied to the header
 * title. Tapping the reset image goes back.
 */
package com.mimeren.bestloveframes.fragment.DPStatus;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.mimeren.bestloveframes.CommonPlace.AllInterstitialAdPriority;
import com.mimeren.bestloveframes.CommonPlace.CommonAdsWithMediumRectangle;
import com.mimeren.bestloveframes.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.adapter.DatabaseAdapter;

import java.util.ArrayList;

/**
 * Handles its own clicks; only the reset image has an action.
 */
public class DPSTAtusPreviewFragment extends AppCompatActivity implements View.OnClickListener {
    ImageView imgReset, imgButtonImage;
    TextView txtHeaderName;
    DatabaseAdapter databaseAdapter;
    ArrayList<String> arrayList;
    /**
     * Static reference to the current instance, assigned in onCreate.
     */
    public static AppCompatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dp_status_tab);
        // The SDK is initialized before activateApp logs the app activation.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        activity=DPSTAtusPreviewFragment.this;
        AllInterstitialAdPriority.loadInterstitialAdLoaded(this,"Fail");
        if (!CommonAdsWithMediumRectangle.nativeAd.isAdLoaded()) {
            CommonAdsWithMediumRectangle.NativeAddForDialog(this);
        }
        imgReset = findViewById(R.id.imgReset);
        imgButtonImage = findViewById(R.id.imgButtonImage);
        txtHeaderName = findViewById(R.id.txtHeaderName);
        imgReset.setOnClickListener(this);
        imgButtonImage.setOnClickListener(this);

        ViewGroup headerContainer = (ViewGroup) findViewById(R.id.tab);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The tab strip comes from a separate layout added into the "tab" container before the
        // pager and tabs are looked up.
        headerContainer.addView(inflater.inflate(R.layout.demo_distribute_evenly, headerContainer, false));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);

        FragmentPagerItems pages = new FragmentPagerItems(this);
        databaseAdapter = new DatabaseAdapter(this);
        arrayList = new ArrayList<>();
        arrayList.addAll(databaseAdapter.getAllMagicCategory());
        // Each category becomes one tab whose label is its name. For example, categories
        // ["Love","Friends"] give two tabs, the first with Position "0" and Title "Love";
        // GlobalFragment uses Title to query its images.
        for (int i = 0; i < arrayList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("Position", "" + i);
            bundle.putString("Title", arrayList.get(i));
            pages.add(FragmentPagerItem.of("" + arrayList.get(i), GlobalFragment.class,bundle));
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // Binding the tab strip after the adapter is set lets it read the page titles from the
        // adapter.
        viewPagerTab.setViewPager(viewPager);

        RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);
        CommonAdsWithMediumRectangle.BannerAds(this, adViewContainer);

        imgReset.setOnClickListener(this);
        imgButtonImage.setOnClickListener(this);
        Typeface headerFont = Typeface.createFromAsset(getAssets(), "font/Stainy_PersonalUseOnly.ttf");
        txtHeaderName.setTypeface(headerFont);
    }

    @Override
    public void onClick(View v) {
        // Only imgReset is matched, so a click on imgButtonImage does nothing.
        switch (v.getId()) {
            case R.id.imgReset:
                // Calls the default back behaviour, which finishes this activity.
                super.onBackPressed();
                break;
        }
    }
}
