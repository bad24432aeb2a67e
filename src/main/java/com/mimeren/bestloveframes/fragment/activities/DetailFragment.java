/*
 * Shows one frame theme's preview. It downloads and unpacks the theme's zip archive when the theme
 * is not yet on storage, and once it is present it lets the user pick and crop a gallery photo for
 * the magic-effect editor. onCreate reads the extras that launch sets, loads the bean through
 * DatabaseAdapter, binds the preview and suggestion lists, and bindDataContaint labels the button
 * "  Select  " or "Download Now" depending on whether the unpacked .webp preview exists. onClick
 * chooses its path from that exact label. The select path runs pickFromGallery, onActivityResult,
 * startCropActivity and handleCropResult. The download path queues the id in DownloadMaster and
 * runs DownloadPipFrame, whose onPostExecute unzips the archive, resets the status and starts the
 * next queued id. State passes between screens through static fields here (counter, Cat, activity)
 * and in CommonUtilities (bitmap, BlurBitmap, Orizanal).
 */
package com.mimeren.bestloveframes.fragment.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.squareup.picasso.Picasso;
import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.CommonPlace.AllInterstitialAdPriority;
import com.mimeren.bestloveframes.CommonPlace.CommonAdsWithMediumRectangle;
import com.mimeren.bestloveframes.Utils.AppPrefs;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.Utils.ConnectionDetector;
import com.mimeren.bestloveframes.Valentine.activity.MagicEffectFrameActivity;
import com.mimeren.bestloveframes.adapter.DatabaseAdapter;
import com.mimeren.bestloveframes.adapter.GridMainAdapter;
import com.mimeren.bestloveframes.adapter.MagicGridSubAdapter;
import com.mimeren.bestloveframes.bean.PhotoFrameBeans;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * This is an Activity despite its name. Clicks on imgClose, progress_dialog and RL_download are
 * routed to onClick, because onCreate and findControls register this object as their listener.
 */
public class DetailFragment extends AppCompatActivity implements View.OnClickListener {

    /**
     * One string serves two purposes: it is the intent key for the preview image path and the
     * shared-element transition name in launch.
     */
    public static final String EXTRA_IMAGE = "DetailActivity:image";
    /**
     * Selects the crop preset in startCropActivity: 1 gives a square crop, 2 and 3 give portrait
     * or landscape lists, and 4 gives free-style. onClick sets it to 1 before opening the gallery.
     * Because it is static, it keeps its value across instances.
     */
    public static int counter;
    /**
     * handleCropResult opens MagicEffectFrameActivity only when this is 1, and onClick sets it to
     * 1 on the select path.
     */
    public static int Cat;
    /**
     * Set in onCreate and used as the context for the Picasso and Glide loads in bindDataContaint.
     * Being static, it refers to the most recently created instance.
     */
    public static AppCompatActivity activity;
    public boolean AddLoadedFlag = false;
    /**
     * onActivityResult compares against this code to tell the gallery result apart from
     * UCrop.REQUEST_CROP.
     */
    private static final int REQUEST_SELECT_PICTURE = 0x01;
    /**
     * The crop output goes to the cache directory as this name plus ".jpg", so each crop
     * overwrites the previous one.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    ImageView FramePreview, fl_adplaceholder1, imageview, imgClose;
    ImageView FramePreviewBlur;
    LinearLayout LL_MainAddArea;
    FrameLayout DetailMainImage;
    DatabaseAdapter databaseAdapter;
    ArrayList<PhotoFrameBeans> arrayList;
    PhotoFrameBeans photoFrameBeans;
    ProgressBar circular_progress_bar, progressBar2;
    RecyclerView similar_theme_recyclerView, similar_theme_recyclerView1;
    TextView ThemeName, AddAppName, ThemeCategoryName;
    TextView DownloadNowText, txtMessage, txtClose, AppName;
    RelativeLayout RL_download, MainContainer, progress_dialog;
    /**
     * Screen width in pixels, read in onCreate before findControls, which uses it as the height of
     * DetailMainImage so the preview area is square.
     */
    int Width;
    /**
     * pipId holds the shown theme's id from the intent. Pipid starts equal to it, but
     * onPostExecute replaces it with the next queued id, so the status updates follow the download
     * in progress rather than the shown theme.
     */
    String pipId, Pipid, themetype;
    SQLiteDatabase myDatabase;
    AppPrefs appPrefs;
    /**
     * Queue of ids copied from DownloadMaster. onPostExecute removes its head after each finished
     * download and starts the next entry.
     */
    ArrayList<String> arrayListStack;
    public ProgressDialog progressDialog;
    RewardedVideoAd mRewardedVideoAd;
    int pos;
    AppPrefs objPref;
    private ConnectionDetector cd;
    private static Animation animation;
    /**
     * Content length of the last connection; it is -1 when the server does not send one.
     */
    private int FileSize;
    private URL url;
    private URLConnection urlconnection;
    private InputStream inputstream;
    private OutputStream outputstream;
    /**
     * Running byte count of the current download. It is reset to 0 after success or failure so the
     * next task's percentage starts from zero.
     */
    private long totalSize = 0;
    public int currentProgress;
    /**
     * 1024-byte read buffer, allocated anew for each download.
     */
    private byte[] dataArray;
    /**
     * External storage root, used as the prefix for every download and unzip path below.
     */
    private String path = Environment.getExternalStorageDirectory().toString();
    Notification notification;
    NotificationManager notificationManager;
    private String TAG = "MainActivity";
    float finalratings = 5;
    boolean rewardFlag = false;

    /**
     * Fills LL_MainAddArea with a native ad. It is called when a download starts, after onCreate
     * has looked that view up.
     */
    public void NativeAddView() {
        CommonAdsWithMediumRectangle.NativeAdd(DetailFragment.this, LL_MainAddArea);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_detail);
        try {
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(this);
            // For testing fb ads.........
            AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

            AllInterstitialAdPriority.loadInterstitialAdLoaded(DetailFragment.this,"Fail");

            // Loads the dialog native ad only when the shared
            // CommonAdsWithMediumRectangle.nativeAd is not already loaded, so later openings reuse
            // the one already held.
            if (!CommonAdsWithMediumRectangle.nativeAd.isAdLoaded()) {
                CommonAdsWithMediumRectangle.NativeAddForDialog(DetailFragment.this);
            }

            cd = new ConnectionDetector(this);

            // Must be assigned before bindDataContaint, whose image loads use it as their context.
            activity = DetailFragment.this;
            Display display = getWindowManager().getDefaultDisplay();
            Width = display.getWidth();

            appPrefs = new AppPrefs(this);
            databaseAdapter = new DatabaseAdapter(DetailFragment.this);
            // An exception in this inner block is only logged and onCreate continues, so
            // photoFrameBeans or the lists may still be unset when the bind steps below run.
            try {
                arrayList = new ArrayList<>();
                arrayListStack = new ArrayList<>();
                pipId = getIntent().getStringExtra("position");
                Pipid = pipId;
                themetype = getIntent().getStringExtra("themetype");
                // The bean's category name and dir name determine every local path, URL and label
                // used later.
                photoFrameBeans = databaseAdapter.getPipImage(pipId);

                arrayList.addAll(databaseAdapter.getAllRecordByCategory());
                // The whole record list is shuffled, so the vertical suggestion list appears in a
                // different order on each opening.
                Collections.shuffle(arrayList);

                MainContainer = (RelativeLayout) findViewById(R.id.AddContaoner);
                CommonAdsWithMediumRectangle.NativeBannerAdd120(DetailFragment.this, MainContainer);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // findControls must run after Width is read and before the bind methods, because they
            // write into the views it finds.
            findControls();

            bindCategoryData();

            bindDataContaint();

            // The horizontal list appears only when the global CommonUtilities.CategoryName is
            // "MagicEffects"; the shown bean's own category is not checked here.
            if (CommonUtilities.CategoryName.equals("MagicEffects")) {
                similar_theme_recyclerView1.setVisibility(View.VISIBLE);
                bindCategoryData1();
            } else {
                similar_theme_recyclerView1.setVisibility(View.GONE);
            }

            // These dialog views are looked up only after binding, because none of the bind
            // methods use them. The click listeners set below send taps to onClick.
            progress_dialog = (RelativeLayout) findViewById(R.id.progress_dialog);
            LL_MainAddArea = (LinearLayout) findViewById(R.id.LL_MainAddArea);
            imgClose = (ImageView) findViewById(R.id.imgClose);
            fl_adplaceholder1 = (ImageView) findViewById(R.id.fl_adplaceholder1);
            imageview = (ImageView) findViewById(R.id.imageview);
            progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
            txtMessage = (TextView) findViewById(R.id.txtMessage);
            txtClose = (TextView) findViewById(R.id.txtClose);
            AppName = (TextView) findViewById(R.id.AppName);
            AddAppName = (TextView) findViewById(R.id.AddAppName);

            imgClose.setOnClickListener(this);
            progress_dialog.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds the shuffled arrayList, which holds every record from getAllRecordByCategory, into a
     * vertical list through GridMainAdapter.
     */
    private void bindCategoryData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(DetailFragment.this, RecyclerView.VERTICAL, false);
        similar_theme_recyclerView.setLayoutManager(layoutManager);
        GridMainAdapter mAdapter = new GridMainAdapter(DetailFragment.this, arrayList);
        similar_theme_recyclerView.setAdapter(mAdapter);
    }

    /**
     * Binds the frames of the shown theme's category into a horizontal list. It requires
     * photoFrameBeans to be set.
     */
    private void bindCategoryData1() {
        ArrayList<PhotoFrameBeans> arrayList1 = new ArrayList<>();
        arrayList1.addAll(databaseAdapter.getAllcategorydata(photoFrameBeans.getCategoryName()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(DetailFragment.this, RecyclerView.HORIZONTAL, false);
        similar_theme_recyclerView1.setLayoutManager(layoutManager);
        MagicGridSubAdapter mAdapter = new MagicGridSubAdapter(DetailFragment.this, arrayList1);
        similar_theme_recyclerView1.setAdapter(mAdapter);
    }

    private void bindDataContaint() {
        try {
            String ThemeNameTxt, ThemeCategoryNameTxt, PreViewUrl;

            // The heading shows the category name and the subtitle shows the dir name with ".zip"
            // removed.
            ThemeNameTxt = photoFrameBeans.getCategoryName();
            ThemeCategoryNameTxt = photoFrameBeans.getDirName();

            ThemeName.setText(ThemeNameTxt);
            ThemeCategoryName.setText(ThemeCategoryNameTxt.replace(".zip", ""));

            ThemeNameTxt = ThemeNameTxt.trim().replaceAll(" ", "%20");
            ThemeCategoryNameTxt = ThemeCategoryNameTxt.trim();

            // Example: category "Love Frames" and dir "Rose.zip" give SDCardPath + frames +
            // "LoveFrames/Rose", the folder the archive is unpacked into.
            PreViewUrl = CommonUtilities.SDCardPath + CommonUtilities.frames + "" + photoFrameBeans.getCategoryName().replace(" ", "") + "/" + photoFrameBeans.getDirName().replaceAll(".zip", "");

            // Finding "Rose.webp" in that folder means the theme has already been downloaded and
            // unzipped, so the preview loads at once without a spinner.
            if (CommonUtilities.isFileFound(PreViewUrl, photoFrameBeans.getDirName().replaceAll(".zip", ".webp"))) {
                // The extra is treated as a file path here; this Uri is used only if Picasso fails
                // and Glide retries.
                final Uri uri = Uri.fromFile(new File(getIntent().getStringExtra(EXTRA_IMAGE)));

                Picasso.with(activity)
                        .load(getIntent().getStringExtra(EXTRA_IMAGE))
                        .into(FramePreviewBlur, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError() {
                                Glide.with(activity)
                                        .asBitmap()
                                        .load(uri)
                                        .into(FramePreviewBlur);
                            }
                        });
            } else {

                // Not-downloaded branch: the spinner is shown and the load starts after a delay of
                // 1000 ms. Both success paths hide the spinner through flyIn.
                final ProgressBar mprogressBar = (ProgressBar) findViewById(R.id.circular_progress_bar);
                mprogressBar.setVisibility(View.VISIBLE);

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Glide.with(activity)
                                .asBitmap()
                                .load(getIntent().getStringExtra(EXTRA_IMAGE))
                                .listener(new RequestListener<Bitmap>() {
                                    // When Glide fails, Picasso retries the same source. Returning
                                    // false lets Glide still apply its own failure handling to the
                                    // target.
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                                Target<Bitmap> target, boolean isFirstResource) {

                                        Picasso.with(activity)
                                                .load(getIntent().getStringExtra(EXTRA_IMAGE))
                                                .into(FramePreviewBlur, new com.squareup.picasso.Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        try {
                                                            flyIn(mprogressBar);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            flyIn(mprogressBar);
                                                        }
                                                    }

                                                    @Override
                                                    public void onError() {

                                                    }
                                                });
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                                   DataSource dataSource, boolean isFirstResource) {
                                        try {
                                            flyIn(mprogressBar);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            flyIn(mprogressBar);
                                        }
                                        // Returning false leaves Glide to set the bitmap on
                                        // FramePreviewBlur itself.
                                        return false;
                                    }
                                })
                                .into(FramePreviewBlur);
                    }
                }, 1000);

            }

            // onClick reads this label as state, so the exact strings matter, including the two
            // padding spaces around "Select".
            if (CommonUtilities.isFileFound(PreViewUrl, photoFrameBeans.getDirName().replaceAll(".zip", ".webp"))) {
                DownloadNowText.setText("  Select  ");
            } else {
                if (themetype.equalsIgnoreCase("Lock")) {
                    DownloadNowText.setText("Download Now");
                } else {
                    DownloadNowText.setText("Download Now");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the id into DownloadMaster inside a transaction, then marks the download status
     * "true". The status update uses the field Pipid, not the parameter.
     */
    private void insertRecord(String pipId) {
        try {
            SQLiteStatement statement;
            // Opens its own connection to the app database; the finally block closes it.
            myDatabase = openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, MODE_PRIVATE, null);

/*  DOWNLOAD-MASTER  			*/
            statement = myDatabase.compileStatement("INSERT INTO DownloadMaster(Id) VALUES (?);");
            myDatabase.beginTransaction();
            statement.clearBindings();
            statement.bindString(1, pipId);
            statement.execute();

            // Without setTransactionSuccessful, endTransaction would roll the insert back.
            myDatabase.setTransactionSuccessful();
            myDatabase.endTransaction();
            databaseAdapter.updateDwonloadStatus("true", Pipid);
            Log.e("Downloading", "Loading From Server");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Log.e("Insert ", "Success");
            myDatabase.close();
        }

    }

    private void findControls() {
        similar_theme_recyclerView1 = (RecyclerView) findViewById(R.id.similar_theme_recyclerView1);
        similar_theme_recyclerView = (RecyclerView) findViewById(R.id.similar_theme_recyclerView);
        DetailMainImage = (FrameLayout) findViewById(R.id.DetailMainImage);
        FramePreviewBlur = (ImageView) findViewById(R.id.FramePreviewBlur);
        FramePreview = (ImageView) findViewById(R.id.FramePreview);

        circular_progress_bar = (ProgressBar) findViewById(R.id.circular_progress_bar);

        ThemeName = (TextView) findViewById(R.id.ThemeName);
        ThemeCategoryName = (TextView) findViewById(R.id.ThemeCategoryName);
        DownloadNowText = (TextView) findViewById(R.id.DownloadNowText);
        RL_download = (RelativeLayout) findViewById(R.id.RL_download);

        // Setting the height to Width makes the preview frame square. LinearLayout params are
        // used, so they take effect only if the parent is a LinearLayout.
        DetailMainImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Width));
        DetailMainImage.setFocusable(true);
        RL_download.setOnClickListener(this);

    }

    /**
     * Entry point for other screens. It sets the three extras onCreate reads and starts a
     * shared-element transition named with the EXTRA_IMAGE string.
     */
    public static void launch(Activity activity, View transitionView, String image, String pipId, String themetype) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                transitionView, EXTRA_IMAGE);
        Intent intent = new Intent(activity, DetailFragment.class);
        intent.putExtra(EXTRA_IMAGE, image);
        intent.putExtra("position", pipId);
        intent.putExtra("themetype", themetype);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    /**
     * Plays progress_fly_out on the view and hides it with GONE when the animation ends.
     */
    private void flyIn(final View container) {
        animation = AnimationUtils.loadAnimation(this, R.anim.progress_fly_out);
        final View mContainer = container;
        container.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation is held in a static field, so its listener is removed here so that
                // the callback does not keep this view referenced.
                DetailFragment.animation.setAnimationListener(null);
                mContainer.clearAnimation();
                mContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The label set by bindDataContaint, onPostExecute or showDownloadError decides which
        // action RL_download performs.
        switch (v.getId()) {

            case R.id.imgClose:
                CommonUtilities.flyOutQualityDialog(progress_dialog, DetailFragment.this);
                break;
            case R.id.RL_download:
                if (DownloadNowText.getText().equals("  Select  ")) {
                    // Stores the category and dir name for the editor screen. counter 1 then
                    // selects the square crop, and Cat 1 lets handleCropResult open the editor.
                    appPrefs.setPipId(photoFrameBeans.getCategoryName());
                    appPrefs.setPipName(photoFrameBeans.getDirName());

                    Cat = 1;
                    counter = 1;
                    pickFromGallery();
                } else if (DownloadNowText.getText().equals("Download Now")) {
                    // While the label reads "Please Wait ...", further taps match neither branch
                    // until onPostExecute or showDownloadError resets it.
                    DownloadNowText.setText("Please Wait ...");
                    CommonUtilities.flyinQualityDialog(progress_dialog, this);
                    imgClose.setVisibility(View.INVISIBLE);
                    NativeAddView();

                    progressBar2.setVisibility(View.VISIBLE);
                    AppName.setText("Downloading...");

                    arrayListStack = new ArrayList<>();
                    // The parsed value is discarded. pipId must be a decimal integer, otherwise
                    // parseInt throws here, before any record is written.
                    Integer.parseInt(pipId);
                    // isDownloading prevents a second download of an id that is already marked as
                    // in progress.
                    if (!databaseAdapter.isDownloading(pipId)) {

                        // When DownloadMaster already holds ids, this id is only inserted and no
                        // task is started from this branch.
                        if (databaseAdapter.getAllPipId().size() > 0) {
                            insertRecord(pipId);
                        } else {
                            // The insert comes before getAllPipId, so the copied queue contains
                            // this id and is not empty when onPostExecute calls remove(0).
                            insertRecord(pipId);
                            Log.e("Download Services", "Services Start");
                            arrayListStack.addAll(databaseAdapter.getAllPipId());
                            if (cd.isConnectingToInternet()) {
                                // MagicEffects uses a fixed base URL with a "Normal/" folder;
                                // other categories use the download URL from prefs plus the
                                // category folder. Example: "Love Frames" and "Rose Red.zip" give
                                // a URL ending "Love%20Frames/Rose%20Red.zip", saved as
                                // "Rose%20Red.zip" under "LoveFrames/temp/".
                                if (photoFrameBeans.getCategoryName().equals("MagicEffects")) {
                                    DownloadPipFrame downloadPip = new DownloadPipFrame("http://content.example/data/admin/AppsData/MagicEffects/" + CommonUtilities.PhotoFrame + "Normal/" + photoFrameBeans.getDirName().replace(" ", "%20"), photoFrameBeans.getDirName().replace(" ", "%20"), photoFrameBeans.getCategoryName().replaceAll(" ", ""));
                                    downloadPip.execute();
                                } else {
                                    DownloadPipFrame downloadPip = new DownloadPipFrame(appPrefs.getDownloadURL() + CommonUtilities.PhotoFrame + photoFrameBeans.getCategoryName().replace(" ", "%20") + "/" + photoFrameBeans.getDirName().replace(" ", "%20"), photoFrameBeans.getDirName().replace(" ", "%20"), photoFrameBeans.getCategoryName().replaceAll(" ", ""));
                                    downloadPip.execute();
                                }
                            } else {
                                // Offline: the record is dropped and the error shown, so a later
                                // tap downloads.
                                showDownloadError();
                            }
                        }
                    } else {
                        Toast.makeText(DetailFragment.this, "Downloding is in Progress!", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * Shows "Error" in place of the progress and drops the download records, so a later tap
     * downloads again.
     */
    private void showDownloadError() {
        progressBar2.setVisibility(View.GONE);
        AppName.setText("Error");
        imgClose.setVisibility(View.VISIBLE);
        DownloadNowText.setText("Download Now");

        // Resetting the status to "false" lets isDownloading pass on the next tap. deleteAllRecord
        // clears the whole DownloadMaster queue, not only this id.
        databaseAdapter.updateDwonloadStatus("false", Pipid);
        databaseAdapter.deleteAllRecord();
    }

    /**
     * Downloads one zip into the category's temp folder on a background thread. onPostExecute then
     * runs on the UI thread. The task stores its streams, byte counter and buffer in the
     * activity's fields rather than its own.
     */
    public class DownloadPipFrame extends AsyncTask<String, String, String> {
        String MainURL, filename, CategoryName;

        /**
         * MainURL is the full %20-encoded URL, Filename the encoded zip name used as the local
         * file name, and CategoryName the category with spaces removed, used as the folder.
         */
        public DownloadPipFrame(String MainURL, String Filename, String CategoryName) {
            this.MainURL = MainURL;
            this.filename = Filename;
            this.CategoryName = CategoryName;
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... k) {

            try {
                if (cd.isConnectingToInternet()) {
                    File file = new File(path + CommonUtilities.SDCardPath + "" + CommonUtilities.frames + "" + this.CategoryName + "/temp/" + this.filename);

                    // A zip already present in temp is reused without downloading it again.
                    if (!file.exists()) {

                        Log.e("Preview ", "Downloaded ... ");
                        dataArray = new byte[1024];
                        url = new URL(this.MainURL);
                        urlconnection = url.openConnection();
                        urlconnection.connect();

                        FileSize = urlconnection.getContentLength();
                        // A second request is opened through url.openStream; the connected
                        // urlconnection supplies only the length.
                        inputstream = new BufferedInputStream(url.openStream());
                        // isDirFound creates the temp folder if needed and returns the target file
                        // path.
                        outputstream = new FileOutputStream(isDirFound(this.filename, this.CategoryName));
                        while (true) {

                            int read = inputstream.read(dataArray);
                            if (read == -1) {
                                break;
                            }
                            totalSize = totalSize + read;
                            // Content length is unknown (-1) or zero for some responses
                            if (FileSize > 0) {
                                // Example: 51200 of 102400 bytes gives 5120000 / 102400 = 50.
                                // totalSize is a long, so multiplying by 100 does not overflow an
                                // int.
                                publishProgress("" + ((int) ((totalSize * 100) / FileSize)));
                            }
                            outputstream.write(dataArray, 0, read);
                        }
                        // Streams are closed here only on success; on the failure path
                        // closeQuietly closes them.
                        outputstream.flush();
                        outputstream.close();
                        inputstream.close();
                        totalSize = 0;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                CommonUtilities.closeQuietly(outputstream, inputstream);
                totalSize = 0;
                // A failed download returns null, and onPostExecute reports the error.
                return null;
            }
            return this.MainURL;
        }

        protected void onProgressUpdate(String... progress) {
            // The value is always a whole-number string produced by doInBackground. It is stored
            // and logged.
            currentProgress = Integer.parseInt(progress[0]);
            Log.e("P :", "" + currentProgress);
        }

        @SuppressLint({"NewApi"})
        protected void onPostExecute(String paramString) {
            super.onPostExecute(paramString);
            try {
                // Turning null into an exception sends a failed download into the same catch block
                // as unzip and queue errors.
                if (paramString == null) {
                    throw new IOException("Download failed: " + this.MainURL);
                }
                final Intent intent = new Intent();
                final PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
                notification = new Notification(R.drawable.ic_file_download, "Downloading file", System.currentTimeMillis());
                // FLAG_AUTO_CANCEL removes the notification when the user taps it.
                notification.flags = Notification.FLAG_AUTO_CANCEL | notification.flags;
                notification.contentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.upload_completed);

                notification.contentIntent = contentIntent;
                notification.contentView.setTextViewText(R.id.status_text, "Theme Downloaded Successfully");
                notification.contentView.setTextViewText(R.id.Progress_status_text, "Downloaded : " + this.filename.replace("%20", " ").replace(".zip", ""));

                notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // A fixed platform constant serves as the notification id, so each new completion
                // notice replaces the previous one.
                notificationManager.notify(android.R.attr.id, notification);

                // Removes the finished id from DownloadMaster and drops the queue head. On an
                // empty list remove(0) throws, and the catch turns that into showDownloadError.
                databaseAdapter.deleteAllRecordByPipID(Pipid);
                arrayListStack.remove(0);

                /*********Unizip Code ***********/
                File file = new File(path + CommonUtilities.SDCardPath + CommonUtilities.frames + "" + this.CategoryName + "/temp/" + this.filename);
                // Unpacks into the category folder, where bindDataContaint looks for the .webp
                // preview. The zip is then deleted from temp.
                unzip(file, path + CommonUtilities.SDCardPath + CommonUtilities.frames + "" + this.CategoryName + "/");
                file.delete();

                /******  Update Status After Installed  ******/
                databaseAdapter.updateDwonloadStatus("false", Pipid);

                progressBar2.setVisibility(View.GONE);
                AppName.setText("Completed");
                imgClose.setVisibility(View.VISIBLE);
                // From now on, a tap takes the gallery and crop path.
                DownloadNowText.setText("  Select  ");

                // Chains the next queued id: Pipid and the bean are replaced, and a new task
                // starts only when online. Offline, the queue is left as it is.
                if (arrayListStack.size() > 0) {
                    Pipid = arrayListStack.get(0);

                    PhotoFrameBeans photoFrameBeans = databaseAdapter.getPipImage(Pipid);

                    if (cd.isConnectingToInternet()) {
                        String ThemeNameTxt = photoFrameBeans.getCategoryName();
                        String ThemeCategoryNameTxt = photoFrameBeans.getDirName();
                        ThemeNameTxt = ThemeNameTxt.trim().replaceAll(" ", "%20");
                        ThemeCategoryNameTxt = ThemeCategoryNameTxt.trim().replaceAll(" ", "%20");

                        if (photoFrameBeans.getCategoryName().equals("MagicEffects")) {
                            DownloadPipFrame downloadPip = new DownloadPipFrame("http://content.example/data/admin/AppsData/MagicEffects/" + CommonUtilities.PhotoFrame + "Normal/" + photoFrameBeans.getDirName().replace(" ", "%20"), photoFrameBeans.getDirName().replace(" ", "%20"), photoFrameBeans.getCategoryName().replaceAll(" ", ""));
                            downloadPip.execute();
                        } else {
                            DownloadPipFrame downloadPip = new DownloadPipFrame(appPrefs.getDownloadURL() + CommonUtilities.PhotoFrame + photoFrameBeans.getCategoryName().replace(" ", "%20") + "/" + photoFrameBeans.getDirName().replace(" ", "%20"), photoFrameBeans.getDirName().replace(" ", "%20"), photoFrameBeans.getCategoryName().replaceAll(" ", ""));
                            downloadPip.execute();
                        }
                    }
                } else {
                    // When the queue is empty, every DownloadMaster record is cleared.
                    Log.e("Test D", "Services Stop");
                    databaseAdapter.deleteAllRecord();

                }
            } catch (Exception e) {
                // Any failure shows the error state and deletes the partial zip. Errors from that
                // delete are ignored so they cannot hide the first failure.
                showDownloadError();
                try {
                    File file = new File(path + CommonUtilities.SDCardPath + CommonUtilities.frames + CategoryName + "/temp/" + filename);
                    file.delete();
                } catch (Exception ee) {
                }
                e.printStackTrace();
            }
        }

    }

    /**
     * Creates the category's temp folder if it is missing, ignoring the mkdirs result, and returns
     * the file path in it. Example: "Rose%20Red.zip" with "LoveFrames" gives storage root +
     * SDCardPath + frames + "LoveFrames/temp/Rose%20Red.zip".
     */
    public String isDirFound(String fileName, String CategoryName) {
        String path = Environment.getExternalStorageDirectory().toString();
        File mediaStorageDir = new File(path + CommonUtilities.SDCardPath + "" + CommonUtilities.frames + "" + CategoryName + "/temp/");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        String mImageName = fileName;
        return Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + "" + CommonUtilities.frames + "" + CategoryName + "/temp/" + mImageName;
    }

    /**
     * **************************** UnZip Code***************************************
     *
     * @throws IOException
     */

    public void unzip(final File zipFi, String location)
            throws IOException {
        int size;
        int BUFFER_SIZE = 8192;

        // Open the ZIP file
        InputStream is = new FileInputStream(zipFi);
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));
        ZipEntry ze;
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            // The trailing separator stops the prefix test from also matching a sibling folder
            // whose name merely starts with the same text, such as "frames2".
            String targetDir = new File(location).getCanonicalPath() + File.separator;
            // Read each entry from the ZIP file
            while ((ze = zis.getNextEntry()) != null) {
                // Init the full path of current entry
                File file = new File(location, ze.getName());
                // Skip entries that would end up outside the target folder
                if (!file.getCanonicalPath().startsWith(targetDir)) continue;
                // A directory entry creates its own folder; a file entry makes sure its parent
                // folder exists.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                // Check if folder exists
                if (!dir.isDirectory() && !dir.mkdirs()) throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                if (ze.isDirectory()) continue;

                // "Open" the file for writing
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    // Save file
                    while ((size = zis.read(buffer)) != -1) fout.write(buffer, 0, size);
                } finally {
                    // Close the file and stream
                    fout.close();
                }
            }

        } finally {
            // Closing the ZipInputStream also closes the FileInputStream beneath it. Doing this in
            // finally releases the file even when an entry fails.
            zis.close();
        }

    }

    /********************************* Crop View Code**************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are dispatched: the gallery pick goes on to cropping, and the
        // crop result is decoded. RESULT_ERROR is a different code, so it is checked separately
        // below.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SELECT_PICTURE) {
                if (data.getData() != null) {
                    startCropActivity(data.getData());
                } else {
                    Toast.makeText(DetailFragment.this, "Cannot Retrieve Selected Image", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        }
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens a chooser for any openable image. The pick returns to onActivityResult with
     * REQUEST_SELECT_PICTURE.
     */
    public void pickFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_SELECT_PICTURE);
    }

    private void startCropActivity(@NonNull Uri uri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;
        destinationFileName += ".jpg";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        UCrop.Options options;
        // In cases 2 and 3, index 2 is selected first, so the crop starts at "1:2" for portrait
        // and "2:1" for landscape. A counter value outside 1 to 4 starts UCrop with its defaults.
        switch (counter) {

            case 1:
                uCrop = uCrop.withAspectRatio(1, 1);

                options = new UCrop.Options();

                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                // JPEG at quality 100, so the saved crop is compressed as little as JPEG allows.
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(false);
                uCrop = uCrop.withOptions(options);
                break;

            case 2:
                options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(false);
                options.setAspectRatioOptions(2,
                        new AspectRatio("3:4", 3, 4),
                        new AspectRatio("9:16", 9, 16),
                        new AspectRatio("1:2", 1, 2),
                        new AspectRatio("3:7", 3, 7),
                        new AspectRatio("9:24", 9, 24)
                );
                uCrop = uCrop.withOptions(options);
                break;

            case 3:
                options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(false);
                options.setAspectRatioOptions(2,
                        new AspectRatio("4:3", 4, 3),
                        new AspectRatio("16:9", 16, 9),
                        new AspectRatio("2:1", 2, 1),
                        new AspectRatio("7:3", 7, 3),
                        new AspectRatio("24:9", 24, 9)
                );
                uCrop = uCrop.withOptions(options);
                break;

            case 4:
                options = new UCrop.Options();

                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(true);
                uCrop = uCrop.withOptions(options);
                break;
            default:
                break;
        }
        // The result returns to onActivityResult with UCrop.REQUEST_CROP.
        uCrop.start(DetailFragment.this);
    }

    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            try {
                // The decoded crop goes into the shared CommonUtilities.bitmap, which the editor
                // screen reads.
                CommonUtilities.bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);

                /*Top Image Blur Image Create*/
                CommonUtilities.BlurBitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap, CommonUtilities.bitmap.getWidth() * 10 / 100, CommonUtilities.bitmap.getHeight() * 10 / 100, false);

                Display display = getWindowManager().getDefaultDisplay();
                int width = display.getWidth();
                int height = display.getHeight();

                // Fits the bitmap inside the screen while keeping its ratio. Example on a
                // 1080x1920 screen: 1500x3000 becomes 960x1920 (1500*1920/3000), and 3000x1500
                // becomes 1080x540 (1500*1080/3000).
                if (CommonUtilities.bitmap.getHeight() > CommonUtilities.bitmap.getWidth()) {

                    if (CommonUtilities.bitmap.getHeight() > height) {
                        CommonUtilities.bitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap, (CommonUtilities.bitmap.getWidth() * height) / CommonUtilities.bitmap.getHeight(), height, false);
                    }
                    if (CommonUtilities.bitmap.getWidth() > width) {
                        CommonUtilities.bitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap, width, (CommonUtilities.bitmap.getHeight() * width) / CommonUtilities.bitmap.getWidth(), false);
                    }
                } else {
                    if (CommonUtilities.bitmap.getWidth() > width) {
                        CommonUtilities.bitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap, width, (CommonUtilities.bitmap.getHeight() * width) / CommonUtilities.bitmap.getWidth(), false);
                    }
                    if (CommonUtilities.bitmap.getHeight() > height) {
                        CommonUtilities.bitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap, (CommonUtilities.bitmap.getWidth() * height) / CommonUtilities.bitmap.getHeight(), height, false);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Orizanal receives the fitted bitmap, and the editor starts with the crop's file Uri.
            if (Cat == 1) {
                CommonUtilities.Orizanal = CommonUtilities.bitmap;
                MagicEffectFrameActivity.startWithUri(DetailFragment.this, resultUri);
                this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
            // This screen closes one second later, whether or not the editor was opened.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DetailFragment.this.finish();
                }
            }, 1000);


        } else {
            Toast.makeText(DetailFragment.this, "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCropError(@NonNull Intent result) {
        // getError may return null, which is why a generic message is shown in that case.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(DetailFragment.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(DetailFragment.this, "Unexpected error", Toast.LENGTH_SHORT).show();
        }
    }

/*********************************** Crop view code end**************************************/

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
