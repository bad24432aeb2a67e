/*
 * Shows the files saved under ValentineEffect/Gallery on external storage as a three-column grid
 * of square thumbnails, in the reverse of the order that listFiles returned. onCreate starts the
 * Facebook SDK and the interstitial ad loader, sets up the grid, fills arListGallery, and then
 * shows either the no-data panel or the adapter. Tapping a thumbnail opens GalleryFullView with
 * that file's name. The home button and the no-data panel both start MainActivity and call
 * finishAffinity. Each of these navigations is routed through an interstitial when
 * AllInterstitialAdPriority.RequestFlag is false.
 */
package com.mimeren.bestloveframes.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.appevents.AppEventsLogger;
import com.mimeren.bestloveframes.CommonPlace.AllInterstitialAdPriority;
import com.mimeren.bestloveframes.CommonPlace.CommonAdsWithMediumRectangle;
import com.mimeren.bestloveframes.CommonPlace.onInterstitialAdsClose;
import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Utils.CommonUtilities;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class GalleryView extends AppCompatActivity implements View.OnClickListener {
    Activity activity;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    /**
     * Shared static progress dialog that showProgress replaces each time it runs.
     */
    public static ProgressDialog dia;
    LinearLayout LL_NoDataFound;
    public ArrayList<ImageDetails> arListGallery;
    int DisplayWidth;
    private InterstitialAd interstitialAd;

    public void showProgress() {
        dia = new ProgressDialog(this);
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    /**
     * Requires showProgress to have run first, because a null dia would throw here.
     */
    public void dismissProgress() {
        if (dia.isShowing())
            dia.dismiss();
    }

    /**
     * Adds one ImageDetails for every entry in the folder, subdirectories included, to
     * arListGallery without clearing it first, so a second call would add the same entries again.
     */
    private void fillData() {

        String[] projection = new String[]{MediaStore.Images.ImageColumns.DATA};

        String folder = Environment.getExternalStorageDirectory()
                .toString() + "/ValentineEffect/Gallery";

        File dir = new File(folder);
        // listFiles returns null when the folder is missing or cannot be read. The length check
        // below then throws NullPointerException, and the catch shows the no-data panel instead.
        File[] listFile = dir.listFiles();
        try {

            if (listFile.length > 0) {
                for (int i = 0; i < listFile.length; i++) {
                    try {
                        String sfileDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss",
                                Locale.US).format(new Date(listFile[i].lastModified()));
                        ImageDetails objBean = new ImageDetails();
                        objBean.ImageName = listFile[i].getName();
                        objBean.uri = Uri.fromFile(listFile[i]);
                        arListGallery.add(objBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (NullPointerException ex) {
            LL_NoDataFound.setVisibility(View.VISIBLE);
        } catch (Exception ex) {

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_view);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        AllInterstitialAdPriority.loadInterstitialAdLoaded(GalleryView.this, "Fail");
        // Used in onBindViewHolder to make square cells a third of the screen wide; on a 1080 px
        // wide display each cell is 360 by 360.
        DisplayWidth = getWindowManager().getDefaultDisplay().getWidth();
        ImageView btnImage = (ImageView) findViewById(R.id.imgButtonImage);
        btnImage.setImageResource(R.drawable.ic_home);
        btnImage.setOnClickListener(this);
        btnImage.setPadding(20,20,20,20);
        TextView txtHeaderName = (TextView) findViewById(R.id.txtHeaderName);

        activity = this;
        LL_NoDataFound = (LinearLayout) findViewById(R.id.LL_NoDataFound);
        LL_NoDataFound.setOnClickListener(this);
        // fillData runs synchronously on the main thread, so both branches below dismiss the
        // dialog after loading.
        showProgress();
        arListGallery = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(GalleryView.this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RelativeLayout rel=(RelativeLayout)findViewById(R.id.RL_BannerAd);
        CommonAdsWithMediumRectangle.BannerAds(GalleryView.this,rel);


        fillData();
        Collections.reverse(arListGallery);
        // A missing folder and an empty folder both end here with an empty list.
        if (arListGallery.size() == 0) {
            LL_NoDataFound.setVisibility(View.VISIBLE);
            dismissProgress();
        } else {
            LL_NoDataFound.setVisibility(View.GONE);
            mAdapter = new GalleryViewAdapter();
            recyclerView.setAdapter(mAdapter);
            dismissProgress();
        }

    }

    class GalleryViewAdapter extends RecyclerView.Adapter<GalleryViewAdapter.MyViewHolder> {


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_view_row, parent, false);

            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int listPosition) {

            Log.e("position", "" + listPosition);
            // Each bind resizes the thumbnail to DisplayWidth / 3 on both sides so the grid cells
            // stay square.
            holder.imageViewIcon.setLayoutParams(new FrameLayout.LayoutParams(DisplayWidth / 3, DisplayWidth / 3));
            if (listPosition == 4) {
                holder.imageViewIcon.setImageURI(arListGallery.get(listPosition).uri);
            } else {
                holder.imageViewIcon.setImageURI(arListGallery.get(listPosition).uri);

            }


            // The position is stored as text and parsed back in the click handler to index
            // arListGallery; setting it on every bind keeps a recycled view pointing at its
            // current row.
            holder.imageViewIcon.setTag("" + listPosition);
        }

        @Override
        public int getItemCount() {
            return arListGallery.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView imageViewIcon;

            public MyViewHolder(View itemView) {
                super(itemView);
                imageViewIcon = (ImageView) itemView.findViewById(R.id.ThemePreviewImage);
                // The listener is attached once per holder and depends on the tag that each bind
                // refreshes.
                imageViewIcon.setOnClickListener(new View.OnClickListener() {

                    public void onClick(final View v) {
                        // When RequestFlag is false the full view starts only from the ad's close
                        // callback; otherwise it starts at once.
                        if (!AllInterstitialAdPriority.RequestFlag) {
                            AllInterstitialAdPriority.ShowInterstitialAd(GalleryView.this, "false", new onInterstitialAdsClose() {
                                @Override
                                public void onClick() {
                                    Intent i = new Intent(GalleryView.this, GalleryFullView.class);
                                    i.putExtra("FileName", "" + arListGallery.get(Integer.parseInt(v.getTag().toString())).ImageName);
                                    startActivity(i);
                                }
                            });
                        } else {
                            Intent i = new Intent(GalleryView.this, GalleryFullView.class);
                            i.putExtra("FileName", "" + arListGallery.get(Integer.parseInt(v.getTag().toString())).ImageName);
                            startActivity(i);
                        }

                    }
                });
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Both cases do the same thing: start MainActivity, after an interstitial when RequestFlag
        // is false, and then finishAffinity.
        switch (view.getId()) {

            case R.id.imgButtonImage:
                if (!AllInterstitialAdPriority.RequestFlag) {
                    AllInterstitialAdPriority.ShowInterstitialAd(GalleryView.this, "false", new onInterstitialAdsClose() {
                        @Override
                        public void onClick() {
                            Intent i = new Intent(GalleryView.this, MainActivity.class);
                            startActivity(i);
                            finishAffinity();
                        }
                    });
                } else {
                    Intent i = new Intent(this, MainActivity.class);
                    startActivity(i);
                    finishAffinity();
                }
                break;
            case R.id.LL_NoDataFound:
                if (!AllInterstitialAdPriority.RequestFlag) {
                    AllInterstitialAdPriority.ShowInterstitialAd(GalleryView.this, "false", new onInterstitialAdsClose() {
                        @Override
                        public void onClick() {
                            Intent i = new Intent(GalleryView.this, MainActivity.class);
                            startActivity(i);
                            finishAffinity();
                        }
                    });
                } else {
                    Intent i = new Intent(this, MainActivity.class);
                    startActivity(i);
                    finishAffinity();
                }
                break;

        }
    }

    /**
     * ImageName is sent to GalleryFullView as the "FileName" extra, and uri fills the thumbnail.
     */
    class ImageDetails {
        String ImageName;
        Uri uri;
    }
}
