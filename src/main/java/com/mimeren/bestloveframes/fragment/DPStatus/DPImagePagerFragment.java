/*
 * Shows the images of one category as swipeable full-screen pages, loading the list from the
 * database for the category name stored in preferences and opening at the stored page index. Each
 * page shows the local copy from external storage if one exists; otherwise Picasso loads the
 * remote JPEG. The download button queues a DownloadManager request into that same local path and
 * registers a receiver that rebuilds the pager when the download succeeds. The two share buttons
 * fetch and decode the remote image on a background thread and return to the main thread to send
 * it, either straight to a fixed package or through a chooser or a wallpaper/share dialog. The
 * adapter, its click handlers and the receiver all share the static progressDialog, which
 * showProgress replaces on each call and which needs mContext set first.
 */
package com.mimeren.bestloveframes.fragment.DPStatus;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.mimeren.bestloveframes.CommonPlace.AllInterstitialAdPriority;
import com.mimeren.bestloveframes.CommonPlace.CommonAdsWithMediumRectangle;
import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Utils.AppPrefs;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.activities.MainActivity;
import com.mimeren.bestloveframes.adapter.DatabaseAdapter;
import com.mimeren.bestloveframes.bean.PhotoFrameBeans;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

/**
 * An activity despite its name; back navigation goes to DPSTAtusPreviewFragment rather than to the
 * previous screen on the stack.
 */
public class DPImagePagerFragment extends AppCompatActivity implements View.OnClickListener {
    ImageAdapter adapter;
    ViewPager viewPager;
    RelativeLayout adViewContainer;
    DatabaseAdapter databaseAdapter;
    AppPrefs appPrefs;
    ArrayList<PhotoFrameBeans> arrayList;
    AdView adView;
    /**
     * Static and shared by the activity, the adapter and the download receiver; each showProgress
     * call replaces it, so every dismiss acts on the most recently shown dialog.
     */
    static ProgressDialog progressDialog;
    /**
     * Must be assigned before showProgress runs, because the dialog is built on this context.
     */
    static AppCompatActivity mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_imgae_pager);
        // Ads are requested before the layout lookups; any exception thrown by findControls is
        // printed, and the activity stays open without data instead of crashing.
        AllInterstitialAdPriority.loadInterstitialAdLoaded(this,"Fail");
        if (!CommonAdsWithMediumRectangle.nativeAd.isAdLoaded()) {
            CommonAdsWithMediumRectangle.NativeAddForDialog(this);
        }
        try {
            findControls();
        }catch (Exception e){
           e.printStackTrace();
        }
    }
    /**
     * mContext is assigned before BindData because BindData starts with showProgress, which builds
     * the dialog on mContext.
     */
    private void findControls() {
        viewPager = findViewById(R.id.viewPager);
        adViewContainer = findViewById(R.id.adViewContainer);
        appPrefs =new AppPrefs(this);
        mContext=this;
        BindData();
        CommonAdsWithMediumRectangle.BannerAds(this, adViewContainer);
    }

    /**
     * Builds a fresh list and adapter on every call, so running it again after a download rebuilds
     * every page and re-checks which files are now on disk.
     */
    public void BindData(){
        showProgress();
        databaseAdapter = new DatabaseAdapter(this);
        arrayList = new ArrayList<>();
        try {
            arrayList.addAll(databaseAdapter.getAllOurStoreThemeData(appPrefs.getPipName()));
            adapter = new ImageAdapter(arrayList, this);
            viewPager.setAdapter(adapter);
            // The stored id is the page index saved when the download button was tapped, so the
            // pager returns to that page; for example "3" opens the fourth page. A non-numeric
            // value throws and goes to the catch below, which still closes the dialog, and the
            // adapter is already attached by then.
            int index=Integer.parseInt(appPrefs.getPipId());
            viewPager.setCurrentItem(index);
            progressDialog.dismiss();
        }catch (Exception e){
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be closed by back or by an outside touch, so every path that calls this
     * must end with dismiss.
     */
    public static void showProgress() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Loading ...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, DPSTAtusPreviewFragment.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
    /**
     * A non-static inner class, so its handlers use the outer activity's runOnUiThread,
     * startActivity, adapter field and BindData.
     */
    public class ImageAdapter extends PagerAdapter {
        LayoutInflater layoutInflater;
        ArrayList<PhotoFrameBeans> arrayList;
        AppPrefs appPrefs;
        ArrayList<Integer> stack;
        Context mContext;
        /**
         * These view fields are overwritten on every instantiateItem and end up holding the last
         * page built; each page's listeners use the captured position instead.
         */
        FrameLayout FL_Donload, FL_Exit, FL_SatAS;
        ImageView imageView;
        DownloadManager.Request request;
        DownloadManager downloadManager;
        /**
         * Id returned by the last enqueue; the receiver filters its status query by this id.
         */
        long downloadvalue;
        TextView txtDownload;
        /**
         * Set true when a download starts and false when the receiver sees it end.
         */
        boolean currentDownloadingFlag = false;
        public ImageAdapter(ArrayList<PhotoFrameBeans> arrayList, Context mContext) {
            this.arrayList = arrayList;
            this.mContext = mContext;
            appPrefs = new AppPrefs(mContext);
        }
        @Override
        public int getCount() {
            return arrayList.size();
        }
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            layoutInflater = LayoutInflater.from(mContext);
            View rootView = layoutInflater.inflate(R.layout.view_pager_adapter, container, false);
            try {
                FL_Donload = rootView.findViewById(R.id.FL_Donload);
                txtDownload = rootView.findViewById(R.id.txtDownload);
                FL_SatAS = rootView.findViewById(R.id.FL_SatAS);
                FL_Exit = rootView.findViewById(R.id.FL_Exit);
                imageView = rootView.findViewById(R.id.ThemePreviewImage);
                // Same relative path that Download writes to, so a finished download is found here
                // on the next rebuild. For example, pip name "DP" and dir name "a.zip" resolve to
                // ValentineEffect/DP/a.zip under external storage.
                String localPath = "/ValentineEffect/" + appPrefs.getPipName() + "/";
                String fileName = arrayList.get(position).getDirName();
                txtDownload.setText("Download");
                FL_Donload.setVisibility(View.VISIBLE);
                // When the file exists, the download button is hidden and the image is read from
                // that file, so no network request is made.
                if (CommonUtilities.isFileFound(localPath, fileName)) {
                    txtDownload.setText("Set As");
                    FL_Donload.setVisibility(View.GONE);
                    String Path = android.os.Environment.getExternalStorageDirectory().toString();
                    File file = new File(Path + localPath + fileName);
                    Uri imageUri = Uri.fromFile(file);
                    imageView.setImageURI(imageUri);
                } else {
                    // The remote name is the dir name with ".zip" replaced by ".jpg" and spaces
                    // encoded; for example, "Love 1.zip" in category "Hearts" loads DP +
                    // "Hearts/Original/Love%201.jpg".
                    String DP_Package = arrayList.get(position).getDirName().replaceAll(".zip", ".jpg");
                    DP_Package = DP_Package.replaceAll(" ", "%20");
                    Picasso.with(mContext)
                            .load(CommonUtilities.DP + arrayList.get(position).getCategoryName() + "/" + "Original" + "/" + DP_Package)
                            .into(imageView);
                }
                // Saves this page's position as the pip id before downloading, so BindData reopens
                // this page once the download completes.
                FL_Donload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            showProgress();
                            appPrefs.setPipId(position+"");
                            currentDownloadingFlag = true;
                            Download(position);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

                // The network read and decode run on a new thread, and all dialogs and intents are
                // handled back on the main thread.
                FL_SatAS.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress();
                        new Thread(new Runnable() { public void run() {
                        try {
                            // The URL has the same form as the one Picasso loads for this page.
                            URL url = new URL(CommonUtilities.DP + arrayList.get(position).getCategoryName() + "/" + "Original" + "/" + arrayList.get(position).getDirName().replaceAll(".zip", ".jpg").replaceAll(" ", "%20"));
                            try {
                                Bitmap bmp;
                                // Opens a network connection and decodes the image on this
                                // background thread; the rest runs back on the main thread.
                                bmp = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                                Uri uri = CommonUtilities.getUriFromBitmap(bmp);
                                runOnUiThread(new Runnable() { public void run() {
                                // For the "DP" category the image goes straight to a share intent
                                // for one fixed package; any other category opens the
                                // wallpaper/share choice dialog instead.
                                if (appPrefs.getPipName().equals("DP")){
                                    // If uri is null only the progress dialog closes.
                                    if(uri!=null) {
                                        try{
                                            progressDialog.dismiss();
                                            Intent share = new Intent(Intent.ACTION_SEND);
                                            share.setType("*/*");
                                            share.setPackage("com.whatsapp");

                                            String message = "Download App From here : " + "https://play.google.com/store/apps/details?id=" + getPackageName();
                                            share.putExtra(Intent.EXTRA_TEXT, message);
                                            share.putExtra(Intent.EXTRA_STREAM, uri);
                                            try {
                                                startActivity(Intent.createChooser(share, "Share Image!"));
                                            } catch (android.content.ActivityNotFoundException ex) {
                                                progressDialog.dismiss();
                                                Toast.makeText(mContext, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                                            }
                                        }catch (Exception e){

                                        }
                                    } else {
                                        progressDialog.dismiss();
                                    }
                                }else {
                                    // If bmp is null only the dialog closes.
                                    if (bmp != null) {
                                        progressDialog.dismiss();
                                        showRatingDialog(bmp,uri);
                                    } else {
                                        progressDialog.dismiss();
                                    }
                                }
                                }});
                            } catch (IOException e) {
                                progressDialog.dismiss();
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                        }}).start();
                    }
                });
                // Shares the same downloaded image, but through the system chooser with no package
                // restriction, and shows a toast when no Uri could be made.
                FL_Exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress();
                        new Thread(new Runnable() { public void run() {
                        Uri uri;
                        try {
                            URL url = new URL(CommonUtilities.DP + arrayList.get(position).getCategoryName() + "/" + "Original" + "/" + arrayList.get(position).getDirName().replaceAll(".zip", ".jpg").replaceAll(" ", "%20"));
                            try {
                                Bitmap bmp;
                                bmp = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                                uri= CommonUtilities.getUriFromBitmap(bmp);
                                runOnUiThread(new Runnable() { public void run() {
                                if (uri != null) {
                                    Uri ur = Uri.parse(url.toString());
                                    Intent shareIntent = new Intent();
                                    shareIntent.setAction(Intent.ACTION_SEND);
                                    shareIntent.putExtra(Intent.EXTRA_STREAM,uri);
                                    shareIntent.setType("*/*");
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                                    // The dialog is closed before the chooser opens, so it does
                                    // not stay over the chooser.
                                    progressDialog.dismiss();
                                    startActivity(Intent.createChooser(shareIntent, "Share Image"));
                                } else {
                                    Toast.makeText(mContext, "Share Fail", Toast.LENGTH_LONG).show();
                                    progressDialog.dismiss();
                                }
                                }});
                            } catch (IOException e) {
                                progressDialog.dismiss();
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                        }}).start();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            container.addView(rootView);
            return rootView;
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated root as the page key, so identity comparison
            // matches a page to its view; the cast requires that root to be a RelativeLayout.
            return view == (RelativeLayout) object;
        }

        /**
         * Removes the root view that instantiateItem added for this page.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((RelativeLayout) object);
        }

        /**
         * Opens an untitled dialog that offers two actions for the fetched image: set the bitmap
         * as wallpaper, or share the Uri with the same fixed package used in the "DP" branch.
         */
        public void showRatingDialog(Bitmap bitmap, Uri uri) {
            final Dialog alertDialogBuilder = new Dialog(mContext);
            alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialogBuilder.setContentView(R.layout.delete_dialog);
            TextView textWhatsappStatus = (TextView) alertDialogBuilder.findViewById(R.id.textWhatsappStatus);
            TextView textWallpaper = alertDialogBuilder.findViewById(R.id.textWallpaper);
            textWallpaper.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    alertDialogBuilder.dismiss();
                    alertDialogBuilder.cancel();
                    WallpaperManager manager = WallpaperManager.getInstance(DPImagePagerFragment.this);
                    try {
                        // If setBitmap throws, the wallpaper stays unchanged and no message is
                        // shown.
                        manager.setBitmap(bitmap);
                        Toast.makeText(DPImagePagerFragment.this, "Wallpaper successfully changed", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {

                    }
                }
            });
            textWhatsappStatus.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    alertDialogBuilder.dismiss();
                    alertDialogBuilder.cancel();
                    // With a null Uri, tapping the share option only closes the choice dialog.
                    if (uri != null) {
                        try {

                            progressDialog.dismiss();
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("*/*");
                            share.setPackage("com.whatsapp");

                            String message = "Download App From here : " + "https://play.google.com/store/apps/details?id=" + getPackageName();
                            share.putExtra(Intent.EXTRA_TEXT, message);
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            try {
                                startActivity(Intent.createChooser(share, "Share Image!"));
                            } catch (android.content.ActivityNotFoundException ex) {
                                progressDialog.dismiss();
                                Toast.makeText(mContext, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            });
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.show();
        }

        /**
         * Creates the target directory if needed, queues the remote JPEG for download into
         * localPath under the dir name, and registers the completion receiver. The file keeps the
         * dir name, which is the name instantiateItem looks for.
         */
        private void Download(int position) {
            String localPath = "/ValentineEffect/" + appPrefs.getPipName() + "/";
            File downloadDir = new File(Environment.getExternalStorageDirectory(), localPath);
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }
            // The system service and the receiver registration go through MainActivity.activity,
            // so that static must be set when Download runs.
            downloadManager = (DownloadManager) MainActivity.activity.getSystemService(DOWNLOAD_SERVICE);
            Uri downlaodPath = Uri.parse(CommonUtilities.DP + arrayList.get(position).getCategoryName() + "/" + "Original" + "/" + arrayList.get(position).getDirName().replaceAll(".zip", ".jpg").replaceAll(" ", "%20"));
            request = new DownloadManager.Request(downlaodPath);
            //Setting title of request
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("Image Downloading")
                    .setDescription("Something useful. No, really.")
                    .setDestinationUri(Uri.fromFile(new File(downloadDir, arrayList.get(position).getDirName())));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            // The returned id is kept so the receiver can look up this download's status.
            downloadvalue = downloadManager.enqueue(request);
            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // A receiver registration is added on each call; the receiver removes it once the
            // download succeeds or fails.
            MainActivity.activity.registerReceiver(BackgrounddownloadReceiver, intentFilter);
        }
        /**
         * Runs for every download-complete broadcast and reads the status of the download whose id
         * is in downloadvalue.
         */
        private BroadcastReceiver BackgrounddownloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadvalue);
                Cursor cursor = downloadManager.query(query);
                // With no matching row the receiver returns at once, and it stays registered and
                // the dialog stays open.
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return;
                }
                int columindex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = cursor.getInt(columindex);
                cursor.close();
                // On success the adapter is refreshed and BindData rebuilds the pager, so the
                // downloaded page now finds its file and hides the download button.
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    request.setDescription("Please Wait ...");
                    request.setDescription("Download Complete");
                    try {
                        try {
                            // The receiver is unregistered once the download ends, whether it
                            // succeeded or failed.
                            MainActivity.activity.unregisterReceiver(BackgrounddownloadReceiver);
                            currentDownloadingFlag = false;
                            adapter.notifyDataSetChanged();
                            progressDialog.dismiss();
                            // BindData shows a new progress dialog and dismisses it itself once
                            // the list is loaded.
                            BindData();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }finally {

                    }
                } else if (status == DownloadManager.STATUS_FAILED) {
                    request.setDescription("Download failed");
                    // A failed download closes the dialog, so the page can be used again.
                    MainActivity.activity.unregisterReceiver(BackgrounddownloadReceiver);
                    currentDownloadingFlag = false;
                    progressDialog.dismiss();
                }
            }
        };
    }

    @Override
    public void onClick(View v) {

    }
}
