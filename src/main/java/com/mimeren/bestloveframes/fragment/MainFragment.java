/*
 * Builds the app's home screen: it inflates the layout, looks up and wires every button, and
 * starts a banner pager that advances by itself. Taps go to one onClick switch, which opens a
 * category screen, the gallery, a more-apps page or a store page for a given package. Category
 * taps write CommonUtilities.CategoryName and pass the same name as the "CName" extra. When
 * AllInterstitialAdPriority.RequestFlag is false, the screen opens only from the callback that
 * AllInterstitialAdPriority.ShowInterstitialAd calls. The swipe timer started in init runs until
 * onDestroyView cancels it.
 */
package com.mimeren.bestloveframes.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.mimeren.bestloveframes.CommonPlace.AllInterstitialAdPriority;
import com.mimeren.bestloveframes.CommonPlace.CommonAdsWithMediumRectangle;
import com.mimeren.bestloveframes.CommonPlace.onInterstitialAdsClose;
import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Utils.AppPrefs;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.activities.GalleryView;
import com.mimeren.bestloveframes.adapter.BannerPagerAdapter;
import com.mimeren.bestloveframes.bean.DataModel;
import com.mimeren.bestloveframes.fragment.DPStatus.DPSTAtusPreviewFragment;
import com.mimeren.bestloveframes.fragment.activities.CategoryWisePreviewFragment;
import com.mimeren.bestloveframes.fragment.activities.MagicCategoryWisePreviewFragment;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class MainFragment extends Fragment implements View.OnClickListener {
    /**
     * Index of the next banner page that the swipe runnable will show. It moves through 0 to
     * images.size() and is reset to 0 on the tick after it reaches the size. Because it is static,
     * the position carries over to a new instance or a recreated view.
     */
    private static int currentPage = 0;
    ImageView menu_mywork, menu_setting, menu_dpstatus;
    ImageView menu_AD1, menu_AD2, menu_AD3, menu_AD4, menu_AD5, menu_AD6, menu_rateus;
    /**
     * These static view references are overwritten by each inflation, so they always point at the
     * views of the most recently created fragment view.
     */
    public  static  CardView card_view;
    public static ImageView imgLove;
    FrameLayout FL_Image, native_ad_body, indicator1;
    public static RecyclerView AllApps_recycler_view;
    ImageView menu_magic, imgValentine, imgWedding, imgAdd, imgFriend;

    ViewPager mPager;
    Timer swipeTimer;
    CircleIndicator indicator;
    AppPrefs appPrefs;
    /**
     * Screen width in pixels, stored in onCreateView; init reads the width again on its own.
     */
    int DisplayWidth;
    TextView txtCounter;
    LinearLayout LL_Main;

    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       final View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Any exception thrown during setup is printed and swallowed, so the inflated view is
        // still returned, possibly only partly wired.
        try {

            DisplayWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            // findControls has to run before init, because init uses mPager and indicator, which
            // are looked up there.
            findControls(view);
            init();
            appPrefs = new AppPrefs(getActivity());
            FacebookSdk.sdkInitialize(getActivity());
            AppEventsLogger.activateApp(getActivity());
            // Registers the test-device id from CommonUtilities with the ad settings.
            AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }
    /**
     * Looks up every view by id, sends all clickable ones to this fragment's onClick, attaches the
     * blink animation and hides the card.
     */
    private void findControls(View view) {

        LL_Main = (LinearLayout) view.findViewById(R.id.LL_Main);
        imgValentine = (ImageView) view.findViewById(R.id.imgValentine);
        menu_magic = (ImageView) view.findViewById(R.id.menu_magic);
        menu_dpstatus = (ImageView) view.findViewById(R.id.menu_dpstatus);
        menu_mywork = (ImageView) view.findViewById(R.id.menu_mywork);
        menu_setting = (ImageView) view.findViewById(R.id.menu_setting);
        imgAdd = (ImageView) view.findViewById(R.id.imgAdd);
        imgLove = (ImageView) view.findViewById(R.id.imgLove);
        imgFriend = (ImageView) view.findViewById(R.id.imgFriend);
        menu_rateus = (ImageView) view.findViewById(R.id.menu_rateus);
        imgWedding = (ImageView) view.findViewById(R.id.imgWedding);
        mPager = (ViewPager) view.findViewById(R.id.pager);
        indicator1 = (FrameLayout) view.findViewById(R.id.indicator1);
        native_ad_body = (FrameLayout) view.findViewById(R.id.native_ad_body);
        indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        menu_AD1 = (ImageView) view.findViewById(R.id.menu_AD1);
        menu_AD2 = (ImageView) view.findViewById(R.id.menu_AD2);
        menu_AD3 = (ImageView) view.findViewById(R.id.menu_AD3);
        menu_AD4 = (ImageView) view.findViewById(R.id.menu_AD4);
        menu_AD5 = (ImageView) view.findViewById(R.id.menu_AD5);
        menu_AD6 = (ImageView) view.findViewById(R.id.menu_AD6);
        card_view = (CardView) view.findViewById(R.id.card_view);

        AllApps_recycler_view = (RecyclerView) view.findViewById(R.id.AllApps_recycler_view);

        imgLove.setOnClickListener(this);
        imgValentine.setOnClickListener(this);
        imgFriend.setOnClickListener(this);
        imgWedding.setOnClickListener(this);
        menu_mywork.setOnClickListener(this);
        menu_setting.setOnClickListener(this);
        imgAdd.setOnClickListener(this);
        menu_rateus.setOnClickListener(this);
        menu_dpstatus.setOnClickListener(this);
        menu_magic.setOnClickListener(this);
        menu_AD1.setOnClickListener(this);
        menu_AD2.setOnClickListener(this);
        menu_AD3.setOnClickListener(this);
        menu_AD4.setOnClickListener(this);
        menu_AD5.setOnClickListener(this);
        menu_AD6.setOnClickListener(this);

        // The blink animation from resources is attached to the imgAdd button only.
        Animation blink = AnimationUtils.loadAnimation(getActivity(),R.anim.blink_animation);
        imgAdd.setAnimation(blink);
        AllAppWithoutBanner();
        imgLove.setImageResource(R.drawable.menu_love);
    }
    /**
     * Hides card_view, leaving the other sections of the home screen visible.
     */
    private void AllAppWithoutBanner() {
        card_view.setVisibility(View.GONE);
    }

    /**
     * Sizes the banner pager, fills it with four fixed banners, binds the circle indicator and
     * starts the timer that swipes the pages.
     */
    private void init() {

        final int displayWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        // The pager height is 70% of the screen width. The multiplication comes first so integer
        // division loses less: 1080 * 70 = 75600, and 75600 / 100 = 756 px.
        FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, displayWidth * 70 / 100);
        // LayoutParams margins are in raw pixels, so this gap is 20 px at every screen density.
        para.topMargin = 20;
        mPager.setLayoutParams(para);

        // The order of these entries is the page order. It also fixes images.size() at 4, which is
        // the wrap point for currentPage.
        final ArrayList<DataModel> images = new ArrayList<>();
        images.add(new DataModel("Valentine",R.drawable.bv));
        images.add(new DataModel("Friendshipday",R.drawable.bf));
        images.add(new DataModel("Love",R.drawable.bl));
        images.add(new DataModel("Wedding",R.drawable.bw));

        BannerPagerAdapter mPagerAdapter = new BannerPagerAdapter(getActivity(), images);
        mPager.setAdapter(mPagerAdapter);
        indicator.setViewPager(mPager);
        // A Handler made with no arguments binds to the looper of the thread that creates it. That
        // is the main thread here, because init is called from onCreateView.
        final Handler handler = new Handler();
        // Auto-advances the banner pager, wrapping back to the first page
        final Runnable Update = new Runnable() {
            public void run() {
                try {
                    // With 4 images, successive ticks show pages 0, 1, 2 and 3. On the tick after
                    // that, currentPage is 4, so it is reset to 0 before use.
                    if (currentPage == images.size()) {
                        currentPage = 0;
                    }
                    // Post-increment shows the current index and then moves to the next one. The
                    // true argument makes the pager scroll smoothly instead of jumping.
                    mPager.setCurrentItem(currentPage++, true);
                } catch (EmptyStackException e) {
                    e.printStackTrace();
                }
            }
        };

        // The timer starts after 2.5 s and then ticks every 2.5 s on its own thread; posting
        // through the handler moves the page change onto the main thread. onDestroyView cancels
        // it.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 2500, 2500);


    }


    /**
     * Asks CommonAdsWithMediumRectangle to put a native ad into the given layout. Any exception it
     * throws is dropped without output.
     */
    public void NativeBannerAdd(FrameLayout BannerLayout) {
        try {
                CommonAdsWithMediumRectangle.NativeAdd(getActivity(), BannerLayout);
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void onClick(View v) {
        // Each id matches one of the views registered in findControls.
        switch (v.getId()) {
            case R.id.menu_mywork:
                AllInterstitialAdPriority.ChangeActivity(getActivity(), GalleryView.class,"false");
                break;
            case R.id.menu_dpstatus:
                // The category name is written to the shared static field before the screen opens.
                CommonUtilities.CategoryName = "menu_dpstatus";
                AllInterstitialAdPriority.ChangeActivity(getActivity(), DPSTAtusPreviewFragment.class,"false");
                break;
            case R.id.menu_setting:
                CommonUtilities.moreApps(getActivity());
                break;
            case R.id.menu_magic:
                CommonUtilities.CategoryName = "MagicEffects";
                // When RequestFlag is false, the next screen starts only inside the callback
                // passed to ShowInterstitialAd, after that ad flow calls onClick. Otherwise it
                // starts at once with the same extra. The four category cases below follow the
                // same pattern.
                if (!AllInterstitialAdPriority.RequestFlag)
                {
                    AllInterstitialAdPriority.ShowInterstitialAd(getActivity(), "false", new onInterstitialAdsClose() {
                        @Override
                        public void onClick() {
                            Intent i = new Intent(getActivity(), MagicCategoryWisePreviewFragment.class);
                            // "CName" carries the same string that was just written to
                            // CommonUtilities.CategoryName.
                            i.putExtra("CName", "MagicEffects");
                            startActivity(i);
                        }
                    });
                }
                else
                {
                    Intent i = new Intent(getActivity(), MagicCategoryWisePreviewFragment.class);
                    i.putExtra("CName", "MagicEffects");
                    startActivity(i);
                }

                break;
            case R.id.imgAdd:
                CommonUtilities.moreApps(getActivity());
                break;
            case R.id.menu_AD1:
                // Each AD button opens the app page for its own fixed package name.
                ratingDialog("com.photoframes.photocollections");
                break;
            case R.id.menu_AD2:
                ratingDialog("com.thpography.photoart");
                break;
            case R.id.menu_AD3:
                ratingDialog("com.magiceffects.photeditorpro");
                break;
            case R.id.menu_AD4:
                ratingDialog("com.memorygame.childgame");
                break;
            case R.id.menu_AD5:
                ratingDialog("com.informativeapps.creativebokeheffects");
                break;
            case R.id.menu_AD6:
                ratingDialog("com.shimmerphoto.photoframes");
                break;
            case R.id.imgValentine: {
                CommonUtilities.CategoryName = "Valentine";
                // The destination is CategoryWisePreviewFragment with "CName" set to "Valentine",
                // the same value stored in CategoryName.
                if (!AllInterstitialAdPriority.RequestFlag)
                {
                    AllInterstitialAdPriority.ShowInterstitialAd(getActivity(), "false", new onInterstitialAdsClose() {
                        @Override
                        public void onClick() {
                            Intent i = new Intent(getActivity(), CategoryWisePreviewFragment.class);
                            i.putExtra("CName", "Valentine");
                            startActivity(i);
                        }
                    });
                }
                else{

                    Intent i = new Intent(getActivity(), CategoryWisePreviewFragment.class);
                    i.putExtra("CName", "Valentine");
                    startActivity(i);

                }

            }
                break;
            case R.id.imgLove: {
                CommonUtilities.CategoryName = "Love";

                if (!AllInterstitialAdPriority.RequestFlag)
                {
                    AllInterstitialAdPriority.ShowInterstitialAd(getActivity(), "false", new onInterstitialAdsClose() {
                        @Override
                        public void onClick() {
                            Intent i = new Intent(getActivity(), CategoryWisePreviewFragment.class);
                            i.putExtra("CName", "Love");
                            startActivity(i);
                        }
                    });
                }
                else{

                    Intent i = new Intent(getActivity(), CategoryWisePreviewFragment.class);
                    i.putExtra("CName", "Love");
                    startActivity(i);

                }


            }
            break;
            case R.id.imgFriend: {
                CommonUtilities.CategoryName = "Friendshipday";

                if (!AllInterstitialAdPriority.RequestFlag)
                {
                    AllInterstitialAdPriority.ShowInterstitialAd(getActivity(), "false", new onInterstitialAdsClose() {
                        @Override
                        public void onClick() {
                            Intent i = new Intent(getActivity(), CategoryWisePreviewFragment.class);
                            i.putExtra("CName", "Friendshipday");
                            startActivity(i);
                        }
                    });
                }
                else{

                    Intent i = new Intent(getActivity(), CategoryWisePreviewFragment.class);
                    i.putExtra("CName", "Friendshipday");
                    startActivity(i);

                }

            }
                break;
            case R.id.menu_rateus:
                // Rate-us uses the CommonUtilities dialog for this app, not the per-package
                // ratingDialog below.
                CommonUtilities.ratingDialog(getActivity());
                break;
            case R.id.imgWedding: {
                CommonUtilities.CategoryName = "Wedding";

                if (!AllInterstitialAdPriority.RequestFlag)
                {
                    AllInterstitialAdPriority.ShowInterstitialAd(getActivity(), "false", new onInterstitialAdsClose() {
                        @Override
                        public void onClick() {
                            Intent i = new Intent(getActivity(), CategoryWisePreviewFragment.class);
                            i.putExtra("CName", "Wedding");
                            startActivity(i);
                        }
                    });
                }
                else{

                    Intent i = new Intent(getActivity(), CategoryWisePreviewFragment.class);
                    i.putExtra("CName", "Wedding");
                    startActivity(i);

                }


            }
            break;
        }
    }
    /**
     * Called by the six AD buttons. It passes the package name unchanged to
     * CommonUtilities.openAppPage.
     */
    public void ratingDialog(String packageName) {
        // Without a store app the page opens on the web.
        CommonUtilities.openAppPage(getActivity(), packageName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // swipeTimer is still null if setup threw before init created it. Cancelling stops future
        // ticks, so the runnable no longer touches mPager after the view is gone.
        if (swipeTimer != null) swipeTimer.cancel();
    }



}
