/*
 * Runs a theme-based effect editor. It reads a downloaded theme's portrait (pdef.json) or square
 * (sdef.json) definition from external storage and shows the theme's background and frame. It then
 * builds one masked, filtered copy of the user's image for each mask in the theme and stacks those
 * copies in RL_MagicEffect. Parsing fills the static arrayList1; doMasking waits a second and
 * starts finalGPUAssignAsyncTask, and each run handles the mask at the static counter index and
 * starts the next run from onPostExecute until every mask is drawn. GridAdapter lists other themes
 * from the database: tapping an installed one reruns the masking, tapping a missing one queues a
 * zip download that is later unzipped into the frames folder. Most state sits in static fields
 * here and in CommonUtilities, so onCreateView must set mContext, appPrefs and the views before
 * any masking or progress-dialog call.
 */
package com.mimeren.bestloveframes.Valentine.fragments.MagicEffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.squareup.picasso.Picasso;
import com.mimeren.bestloveframes.CommonPlace.CommonAdsWithMediumRectangle;
import com.mimeren.bestloveframes.MaskableFrameLayout.MaskableFrameLayout;
import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Utils.AppPrefs;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.Utils.ConnectionDetector;
import com.mimeren.bestloveframes.Valentine.fragments.XProFinalImageFragment;
import com.mimeren.bestloveframes.adapter.DatabaseAdapter;
import com.mimeren.bestloveframes.bean.PhotoFrameBeans;
import com.mimeren.bestloveframes.bean.PosterizeBeans;
import com.mimeren.bestloveframes.bean.ThemeBeen;
import com.mimeren.bestloveframes.multiTouchLib.MultiTouchListener;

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
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public class MagicEffectMainFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Theme entries read from the database for the stored pip id, filled in onCreateView.
     * GridAdapter receives this same list, and the download code reads IDs, category names and zip
     * names from it by adapter position.
     */
    private static ArrayList<PhotoFrameBeans> arrayList;
    /**
     * True while the portrait layout is shown. The imgSquare click flips it and switches between
     * Portrait_doMasking and Square_doMasking. Because it is static, it keeps its value when the
     * fragment is replaced by a new instance.
     */
    public static boolean SPFlag = true;
    public static RecyclerView Theme_recycler_view;
    public static RelativeLayout RL_MagicEffect;
    /**
     * Rebuilt for every mask by finalGPUAssignAsyncTask. It holds only the filters whose Status is
     * "ON" for that mask, added in the fixed order the task checks them.
     */
    public static GPUImageFilterGroup filterGroup;
    public static GPUImageGaussianBlurFilter blurFilter;
    /**
     * counter is the index, within the first theme's mask list, of the mask the current
     * finalGPUAssignAsyncTask run handles. onPostExecute increments it, or sets it back to 0 after
     * the last mask. AddCounter starts at 1 and rises by one on every click that reaches onClick.
     */
    public static int counter = 0, AddCounter = 1;
    public static GPUImagePixelationFilter pixelationFilter;
    /**
     * Target size for every layer and every decoded bitmap. The width is the screen width; the
     * height equals it for the square layout or is 140 percent of it for portrait. Each caller
     * sets both before starting a masking pass.
     */
    static int DisplayWidth, DisplayHeight;
    /**
     * Set to 1 when a download starts and the download dialog flies in, and back to 0 when
     * imgClose closes it.
     */
    public static int DialogCounter;
    public static AppPrefs appPrefs;
    public static GPUImageSepiaFilter sepiaFilter;
    public static GPUImageSketchFilter sketchFilter;
    public static GPUImagePosterizeFilter posterizeFilter;
    /**
     * External storage root. Every theme path is built as this root + SDCardPath + frames + pip id
     * + "/" + zip name without ".zip".
     */
    private static String path = Environment.getExternalStorageDirectory().toString();
    /**
     * GPU view inflated by the portrait or square masking method. Every mask's filters are
     * rendered through it, and it is hidden once the last mask is done.
     */
    private static GPUImageView GPUImageViewCroppedImage;
    /**
     * imgframe and imgframeMain show the same scaled frame bitmap and are hidden together when the
     * theme has no frame file. imgframe is also the frame shown in edit mode.
     */
    static ImageView imgframe, imgframeMain;
    /**
     * Themes parsed from the current definition file; only the first entry's background, frame and
     * masks are used. Each parse replaces it with a new list.
     */
    private static ArrayList<ThemeBeen> arrayList1;
    /**
     * Activity captured in onCreateView. The static showProgress and the layout inflation in the
     * masking code use it, so it must be set before either runs.
     */
    private static Activity mContext;
    /**
     * The dialog that showProgress creates and dismissProgress closes; each showProgress call
     * replaces the reference with a new dialog.
     */
    private static ProgressDialog progress;
    Display display;
    ImageView imgMain;
    ImageView imgEdit;
    ImageView imgButtonImage;
    ImageView imgReset, imgClose, imgSquare;
    private static ImageView imgBgMain;
    String Pipid;
    /**
     * Download queue of adapter positions. The head entry is the download in progress. A position
     * is added at most once and is removed when its download finishes or fails. Queued positions
     * show the progress overlay in the list.
     */
    ArrayList<Integer> stack;
    GridAdapter gridAdapter;
    ProgressBar progressBar2;
    RelativeLayout progress_dialog;
    LinearLayout LL_MainAddArea;
    TextView AppName, AddAppName;
    Notification notification;
    NotificationManager notificationManager;
    LinearLayoutManager linearLayoutManager;
    JSONObject jsonObject;
    TextView txtMessage, txtClose;
    DatabaseAdapter databaseAdapter;
    ImageView fl_adplaceholder1, imageview;
    /**
     * Edit-mode toggle for the imgReset button: 0 means the effect layers are shown, 1 means the
     * movable edit view is shown. It is an instance field, so a fresh fragment starts at 0.
     */
    int Counter = 0;
    private static RelativeLayout RL_EditView, RL_GPU;
    private static RelativeLayout FL_ImageFinal;
    private ConnectionDetector cd;
    private int FileSize;
    /**
     * Last download percentage published by DownloadPipFrame.
     */
    public int currentProgress;
    /**
     * Buffer, streams and connection used by DownloadPipFrame, kept on the fragment. Only one
     * download runs at a time because GridAdapter checks currentDownloadingFlag, so no two tasks
     * use these fields at once.
     */
    private byte[] dataArray;
    private InputStream inputstream;
    private OutputStream outputstream;
    private URL url;
    private URLConnection urlconnection;
    /**
     * Bytes received so far in the current download. It is reset to 0 after each download and
     * after each failure, so the next percentage starts from zero.
     */
    private long totalSize = 0L;

    public MagicEffectMainFragment() {
        // Required empty public constructor
    }

    /**
     * Gives the theme strip a horizontal LinearLayoutManager and a GridAdapter over the static
     * arrayList. It must run after FindControls has found Theme_recycler_view, and after arrayList
     * is filled, so the first layout has data.
     */
    public void BindThemeData() {
        linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        Theme_recycler_view.setLayoutManager(linearLayoutManager);

        gridAdapter = new GridAdapter(getActivity(), arrayList);
        Theme_recycler_view.setAdapter(gridAdapter);

    }
    /**
     * Passes LL_MainAddArea to CommonAdsWithMediumRectangle.NativeAdd. GridAdapter calls this when
     * a download begins and the download dialog opens.
     */
    public void NativeAddView() {
        CommonAdsWithMediumRectangle.NativeAdd(getActivity(),LL_MainAddArea);
    }

    /**
     * Builds the screen and starts the first masking pass. mContext and appPrefs are set before
     * showProgress and the masking methods, which read them from static fields. HeaderControls and
     * FindControls must find the views before BindThemeData and the masking code touch them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View view = inflater.inflate(R.layout.magic_fragment_main1, container, false);
        // The Facebook SDK is initialised with the application context before activateApp logs the
        // app activation.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        AppEventsLogger.activateApp(getActivity());

        // Registers the device id held in CommonUtilities as a test device in the Facebook ad
        // settings.
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        databaseAdapter = new DatabaseAdapter(getActivity());
        arrayList = new ArrayList<>();


        cd = new ConnectionDetector(getActivity());
        appPrefs = new AppPrefs(getActivity());

        mContext = getActivity();
        // Fills the static list the theme strip shows with the database rows for the stored pip
        // id.
        arrayList.addAll(databaseAdapter.getAllcategorydata(appPrefs.getPipId()));

        try {
            HeaderControls(view);
            FindControls(view);
            BindThemeData();
            showProgress();
            // Definition files of the selected theme. The folder is the pip id, then the zip name
            // with ".zip" removed; for example "rose.zip" gives folder "rose". replaceAll takes a
            // regular expression, so the dot there matches any character.
            File pdef = new File(path + CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipId() + "/" + appPrefs.getPipName().replaceAll(".zip", "") + "/pdef.json");
            File sdef = new File(path + CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipId() + "/" + appPrefs.getPipName().replaceAll(".zip", "") + "/sdef.json");

            // Both files present: start in portrait and leave the square/portrait toggle visible.
            // Only pdef: portrait with the toggle hidden. Otherwise square; if sdef is also
            // missing, its parse fails, arrayList1 stays empty and doMasking just closes the
            // progress dialog.
            if (pdef.exists() && sdef.exists()) {

                DisplayWidth = display.getWidth();
                // Portrait height is 140 percent of the width in integer math: a 1080 wide screen
                // gives 1512, and 720 gives 1008.
                DisplayHeight = (DisplayWidth * 140) / 100;
                Portrait_doMasking();
            } else if (pdef.exists()) {
                imgSquare.setVisibility(View.GONE);
                DisplayWidth = display.getWidth();
                DisplayHeight = (DisplayWidth * 140) / 100;
                Portrait_doMasking();
            } else {
                imgSquare.setVisibility(View.GONE);
                DisplayWidth = display.getWidth();
                // Square layout: the height equals the width, for example 1080 by 1080.
                DisplayHeight = DisplayWidth;
                Square_doMasking();
            }
        } catch (Exception e) {
            // Any setup failure is only logged here; the inflated view is still returned.
            e.printStackTrace();
        }


        return view;
    }

    /**
     * Finds the header, download-dialog and ad views and sends their clicks to onClick. The reset
     * button is given the ic_edit image and acts as the edit-mode toggle. onClick's imgReset
     * branch switches it to ic_true, and the fragment reload after leaving edit mode rebuilds it
     * with ic_edit.
     */
    private void HeaderControls(View view) {
        imgButtonImage = (ImageView) view.findViewById(R.id.imgButtonImage);
        imgBgMain = (ImageView) view.findViewById(R.id.imgBgMain);
        imgButtonImage.setVisibility(View.VISIBLE);

        TextView txtHeaderName = (TextView) view.findViewById(R.id.txtHeaderName);
        // Fixed screen title.
        txtHeaderName.setText("Magic Effect");


        imgSquare = (ImageView) view.findViewById(R.id.imgSquare);
        imgReset = (ImageView) view.findViewById(R.id.imgReset);
        imgReset.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit));
        imgReset.setVisibility(View.VISIBLE);
        imgReset.setOnClickListener(this);
        LinearLayout LL_Done = (LinearLayout) view.findViewById(R.id.LL_Done);
        // The Done area is shown at start; edit mode hides imgButtonImage until the fragment
        // reloads.
        LL_Done.setVisibility(View.VISIBLE);

        imgButtonImage.setOnClickListener(this);
        imgSquare.setOnClickListener(this);
        progress_dialog = (RelativeLayout) view.findViewById(R.id.progress_dialog);
        LL_MainAddArea = (LinearLayout) view.findViewById(R.id.LL_MainAddArea);
        imgClose = (ImageView) view.findViewById(R.id.imgClose);
        fl_adplaceholder1 = (ImageView) view.findViewById(R.id.fl_adplaceholder1);
        imageview = (ImageView) view.findViewById(R.id.imageview);
        progressBar2 = (ProgressBar) view.findViewById(R.id.progressBar2);
        txtMessage = (TextView) view.findViewById(R.id.txtMessage);
        txtClose = (TextView) view.findViewById(R.id.txtClose);
        AppName = (TextView) view.findViewById(R.id.AppName);
        AddAppName = (TextView) view.findViewById(R.id.AddAppName);


        imgClose.setOnClickListener(this);
        // Clicks on the download dialog also reach onClick, which has no branch for it, so they
        // only raise AddCounter.
        progress_dialog.setOnClickListener(this);
    }


    /**
     * Finds the display and the effect views. Drawing caches are enabled on RL_MagicEffect and
     * FL_ImageFinal, so the Done click can copy FL_ImageFinal's cache as the finished picture. The
     * download queue is created here, so GridAdapter clicks depend on this call having run.
     */
    private void FindControls(View view) {
        Theme_recycler_view = (RecyclerView) view.findViewById(R.id.Theme_recycler_view);
        try {
            // This display's width sets DisplayWidth for every masking pass, here and in
            // GridAdapter.
            display = getActivity().getWindowManager().getDefaultDisplay();
            imgEdit = (ImageView) view.findViewById(R.id.imgEdit);
            imgMain = (ImageView) view.findViewById(R.id.imgMain);
            imgframe = (ImageView) view.findViewById(R.id.imgframe);
            imgframeMain = (ImageView) view.findViewById(R.id.imgframeMain);
            imgEdit.setOnClickListener(this);
            RL_MagicEffect = (RelativeLayout) view.findViewById(R.id.RL_MagicEffect);
            RL_MagicEffect.setDrawingCacheEnabled(true);
            RL_MagicEffect.buildDrawingCache();
            RL_GPU = (RelativeLayout) view.findViewById(R.id.RL_GPU);
            FL_ImageFinal = (RelativeLayout) view.findViewById(R.id.FL_ImageFinal);
            FL_ImageFinal.setDrawingCacheEnabled(true);
            FL_ImageFinal.buildDrawingCache();
            RL_EditView = (RelativeLayout) view.findViewById(R.id.RL_EditView);

            stack = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the current theme's whole pdef.json as UTF-8 text. The folder is the pip id with
     * spaces removed, then the zip name without ".zip". The buffer is sized from available() and
     * filled by one read. Returns null if the file can't be opened or read; the caller's JSON
     * parse then fails.
     */
    public String loadPortraitJSON() {
        String json = null;
        try {
            File file = new File(path + CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipId().replaceAll(" ", "") + "/" + appPrefs.getPipName().replaceAll(".zip", "") + "/" + "pdef.json");
            FileInputStream stream = new FileInputStream(file);
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            json = new String(buffer, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Same as loadPortraitJSON, but for sdef.json in the same folder. It returns null on any
     * failure, which leaves arrayList1 empty after parsing.
     */
    public String loadSquareJSON() {
        String json = null;
        try {
            File file = new File(path + CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipId().replaceAll(" ", "") + "/" + appPrefs.getPipName().replaceAll(".zip", "") + "/" + "sdef.json");
            FileInputStream stream = new FileInputStream(file);

            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            json = new String(buffer, "UTF-8");


        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Stretches a bitmap to exactly newWidth by newHeight, ignoring its aspect ratio, by drawing
     * it through a scale matrix onto a new ARGB_8888 bitmap with filtering on. Example: 500 by 700
     * to 1080 by 1512 scales both axes by 2.16. 500 by 500 to the same size uses 2.16 and 3.024,
     * so the image is stretched vertically. The result is a new mutable bitmap, so adjustOpacity
     * can change it in place.
     */
    public static Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth, int newHeight) {
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        float scaleX = newWidth / (float) bitmapToScale.getWidth();
        float scaleY = newHeight / (float) bitmapToScale.getHeight();

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY, 0, 0);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmapToScale, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        return scaledBitmap;
    }

    /**
     * Sets up the square layout and starts masking. It clears the old layers, parses sdef.json
     * into arrayList1, and inflates the square GPU view at DisplayWidth by DisplayHeight. It then
     * sizes the edit and final containers, shows the theme's background and frame if their files
     * exist, and hands off to doMasking. DisplayWidth and DisplayHeight must be set first.
     * Background, frame and doMasking each sit in their own try, so a missing background doesn't
     * stop the frame or the masking.
     */
    public void Square_doMasking() throws IOException {
        try {
            try {
                // Clearing first keeps a second pass, after a theme change or layout toggle, from
                // stacking new mask layers and GPU views on the old ones.
                RL_MagicEffect.removeAllViews();
                RL_GPU.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // arrayList1 must be parsed before the background and frame lookups below read its
            // first entry. With an empty list those lookups throw and are caught, and doMasking
            // then closes the dialog.
            startDecodingSquareFrameData();
            View viewGPU = mContext.getLayoutInflater().inflate(R.layout.clg_layout_mask_square, null, false);
            GPUImageViewCroppedImage = (GPUImageView) viewGPU.findViewById(R.id.GPUImageViewCroppedImage);
            RelativeLayout layoutGPU = (RelativeLayout) viewGPU.findViewById(R.id.RL_GPU);
            // The GPU container gets the same target size as every other layer, and its drawing
            // cache is built.
            layoutGPU.setLayoutParams(new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight));
            layoutGPU.setDrawingCacheEnabled(true);
            layoutGPU.buildDrawingCache();
            RL_GPU.addView(viewGPU);
            RelativeLayout.LayoutParams paramsRL_GPU = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
            RL_EditView.setLayoutParams(paramsRL_GPU);
            // The edit view starts hidden at the target size; onClick's imgReset branch shows it.
            RL_EditView.setVisibility(View.GONE);

            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            // Theme folder relative to the frames directory: the pip id without spaces, then the
            // trimmed zip name without ".zip". It matches the form finalGPUAssignAsyncTask builds
            // for its PipName.
            final String PipName = appPrefs.getPipId().replace(" ", "") + "/" + appPrefs.getPipName().trim().replaceAll(".zip", "");
            RelativeLayout.LayoutParams FL_ImageFinalParam = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
            // The final container is sized to the target, so the Done snapshot of its drawing
            // cache has the layout's proportions.
            FL_ImageFinal.setLayoutParams(FL_ImageFinalParam);
            // Background image of the theme
            try {
                // The background file name comes from the first theme's BG field. The file is read
                // as text with the embedded key removed, base64-decoded into image bytes, then
                // stretched to the target size. With no such file the background view is hidden.
                if (new File(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + arrayList1.get(0).getBG()).exists()) {
                    RelativeLayout.LayoutParams paramsImageFinal = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + arrayList1.get(0).getBG()), 0);
                    Bitmap bitmap = scaleBitmap(BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options), DisplayWidth, DisplayHeight);
                    imgBgMain.setVisibility(View.VISIBLE);
                    imgBgMain.setLayoutParams(paramsImageFinal);
                    imgBgMain.setImageBitmap(bitmap);
                } else {
                    imgBgMain.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Frame image of the theme
            try {
                // The frame works the same way, from the Frame field. One scaled bitmap is set on
                // both imgframe and imgframeMain, each with its own layout params of the target
                // size.
                if (new File(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + arrayList1.get(0).getFrame()).exists()) {
                    RelativeLayout.LayoutParams paramsFrame = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + arrayList1.get(0).getFrame()), 0);
                    Bitmap bitmap = scaleBitmap(BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options), DisplayWidth, DisplayHeight);
                    imgframe.setVisibility(View.VISIBLE);
                    imgframeMain.setVisibility(View.VISIBLE);
                    imgframe.setLayoutParams(paramsFrame);
                    imgframe.setImageBitmap(bitmap);
                    RelativeLayout.LayoutParams paramsFrameMain = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    imgframeMain.setLayoutParams(paramsFrameMain);
                    imgframeMain.setImageBitmap(bitmap);
                } else {
                    // Without a frame file both frame views are hidden, in this layout and in edit
                    // mode alike.
                    imgframeMain.setVisibility(View.GONE);
                    imgframe.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // Starts the delayed mask chain once the containers, background and frame are in
                // place.
                doMasking(appPrefs.getPipName());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same sequence as Square_doMasking, but with pdef.json and the portrait GPU layout. Callers
     * set DisplayHeight to 140 percent of the width first, so every layer, background and frame
     * here comes out in that shape.
     */
    public void Portrait_doMasking() throws IOException {

        try {
            try {
                // Old layers are cleared so switching from square to portrait doesn't leave the
                // square layers underneath.
                RL_MagicEffect.removeAllViews();
                RL_GPU.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Parses pdef.json into arrayList1 before anything below reads it.
            startDecodingPortraitFrameData();
            View viewGPU = mContext.getLayoutInflater().inflate(R.layout.clg_layout_mask_portratit, null, false);
            GPUImageViewCroppedImage = (GPUImageView) viewGPU.findViewById(R.id.GPUImageViewCroppedImage);
            RelativeLayout layoutGPU = (RelativeLayout) viewGPU.findViewById(R.id.RL_GPU);
            layoutGPU.setLayoutParams(new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight));
            layoutGPU.setDrawingCacheEnabled(true);
            layoutGPU.buildDrawingCache();
            RL_GPU.addView(viewGPU);
            RelativeLayout.LayoutParams paramsRL_GPU = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
            RL_EditView.setLayoutParams(paramsRL_GPU);
            RL_EditView.setVisibility(View.GONE);

            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            // Same theme folder form as the square path, used for the background and frame
            // lookups.
            final String PipName = appPrefs.getPipId().replace(" ", "") + "/" + appPrefs.getPipName().trim().replaceAll(".zip", "");
            RelativeLayout.LayoutParams FL_ImageFinalParam = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
            FL_ImageFinal.setLayoutParams(FL_ImageFinalParam);
            // Background image of the theme
            try {
                // Background: the first theme's BG file, key removed, base64-decoded and stretched
                // to the portrait size; hidden when the file is absent.
                if (new File(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + arrayList1.get(0).getBG()).exists()) {
                    RelativeLayout.LayoutParams paramsImageFinal = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + arrayList1.get(0).getBG()), 0);
                    Bitmap bitmap = scaleBitmap(BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options), DisplayWidth, DisplayHeight);
                    imgBgMain.setVisibility(View.VISIBLE);
                    imgBgMain.setLayoutParams(paramsImageFinal);
                    imgBgMain.setImageBitmap(bitmap);
                } else {
                    imgBgMain.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Frame image of the theme
            try {
                // Frame: the first theme's Frame file, processed the same way and set on both
                // frame views.
                if (new File(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + arrayList1.get(0).getFrame()).exists()) {
                    RelativeLayout.LayoutParams paramsFrame = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + arrayList1.get(0).getFrame()), 0);
                    Bitmap bitmap = scaleBitmap(BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options), DisplayWidth, DisplayHeight);
                    imgframe.setVisibility(View.VISIBLE);
                    imgframeMain.setVisibility(View.VISIBLE);
                    imgframe.setLayoutParams(paramsFrame);
                    imgframe.setImageBitmap(bitmap);
                    RelativeLayout.LayoutParams paramsFrameMain = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    imgframeMain.setLayoutParams(paramsFrameMain);
                    imgframeMain.setImageBitmap(bitmap);
                } else {
                    imgframeMain.setVisibility(View.GONE);
                    imgframe.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // Hands off to the shared delayed mask chain.
                doMasking(appPrefs.getPipName());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses pdef.json into a new arrayList1. Each entry of the THEMES array becomes one ThemeBeen
     * with its BG, flag and Frame strings and one PosterizeBeans per entry of its Masks array.
     * Each effect block is read in its own try, so a mask that lacks a block leaves those bean
     * fields at the bean's defaults. If the file can't be read or parsed, arrayList1 stays empty.
     */
    public void startDecodingPortraitFrameData() {
        // A fresh list on every parse, so themes from the previously loaded file never mix in.
        arrayList1 = new ArrayList<>();
        try {

            /*Clearing Old data*/
            if (arrayList1.size() > 0) {
                arrayList1.clear();
            }
            /*Getting Json Data*/
            JSONObject jsonObject1 = new JSONObject(loadPortraitJSON());
            // The top-level object must hold a THEMES array; without it the outer catch leaves the
            // list empty.
            JSONArray jArray = jsonObject1.getJSONArray("THEMES");
            for (int i = 0; i < jArray.length(); i++) {
                // The theme object goes into the jsonObject field. Inside the mask loop a local
                // variable of the same name shadows it.
                jsonObject = jArray.getJSONObject(i);

                ThemeBeen themeBeen = new ThemeBeen("", "", "", new ArrayList<PosterizeBeans>());
                /*Extracting Json File Data*/
                try {
                    // If BG, flag, Frame or Masks is missing, the inner catch stops reading this
                    // theme, but the theme is still added with whatever was set before the
                    // failure.
                    themeBeen.setBG(jsonObject.getString("BG"));
                    themeBeen.setSflag(jsonObject.getString("flag"));
                    themeBeen.setFrame(jsonObject.getString("Frame"));
                    JSONArray jsonArray = jsonObject.getJSONArray("Masks");
                    for (int k = 0; k < jsonArray.length(); k++) {
                        // Local mask object; it shadows the jsonObject field for the rest of this
                        // loop body.
                        JSONObject jsonObject = jsonArray.getJSONObject(k);
                        PosterizeBeans posterizeBeans = new PosterizeBeans();
                        try {
                            // Numeric effects store a Status and a Value string.
                            // finalGPUAssignAsyncTask later compares each Status with "ON" and
                            // parses the Value.
                            posterizeBeans.setBlurStatus(jsonObject.getJSONObject("Blur").getString("Status"));
                            posterizeBeans.setBlurValue(jsonObject.getJSONObject("Blur").getString("Value"));
                        } catch (Exception e) {

                        }
                        try {
                            posterizeBeans.setPixelationStatus(jsonObject.getJSONObject("Pixelation").getString("Status"));
                            posterizeBeans.setPixelationValue(jsonObject.getJSONObject("Pixelation").getString("Value"));
                        } catch (Exception e) {

                        }
                        try {
                            posterizeBeans.setSepiaStatus(jsonObject.getJSONObject("Sepia").getString("Status"));
                        } catch (Exception e) {

                        }
                        try {
                            posterizeBeans.setGrayscaleStatus(jsonObject.getJSONObject("Grayscale").getString("Status"));
                        } catch (Exception e) {

                        }
                        try {
                            posterizeBeans.setMonochromeStatus(jsonObject.getJSONObject("Monochrome").getString("Status"));
                        } catch (Exception e) {

                        }
                        try {
                            posterizeBeans.setSketchStatus(jsonObject.getJSONObject("Sketch").getString("Status"));
                        } catch (Exception e) {

                        }
                        try {
                            // Names the mask image file, MaskName + ".txt", whose shape cuts this
                            // layer out.
                            posterizeBeans.setMaskName(jsonObject.getString("MaskName"));
                        } catch (Exception e) {

                        }
                        try {
                            posterizeBeans.setPosterizeStatus(jsonObject.getJSONObject("Posterize").getString("Status"));
                            posterizeBeans.setPosterizeValue(jsonObject.getJSONObject("Posterize").getString("Value"));
                        } catch (Exception e) {

                        }
                        try {
                            posterizeBeans.setCurveStatus(jsonObject.getJSONObject("Curve").getString("Status"));
                            posterizeBeans.setCurveDefaultFile(jsonObject.getJSONObject("Curve").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            // Blend blocks carry Status, Opacity and DefaultFile. DefaultFile is
                            // the overlay image name without ".txt"; Opacity is later parsed as an
                            // int for adjustOpacity. If Opacity or DefaultFile is missing, the
                            // Status set just before it stays set.
                            posterizeBeans.setBlendDifferenceStatus(jsonObject.getJSONObject("BlendDifference").getString("Status"));
                            posterizeBeans.setBlendDifferenceOpacity(jsonObject.getJSONObject("BlendDifference").getString("Opacity"));
                            posterizeBeans.setBlendDifferenceDefaultFile(jsonObject.getJSONObject("BlendDifference").getString("DefaultFile"));

                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendColorBurnStatus(jsonObject.getJSONObject("BlendColorBurn").getString("Status"));
                            posterizeBeans.setBlendColorBurnOpacity(jsonObject.getJSONObject("BlendColorBurn").getString("Opacity"));
                            posterizeBeans.setBlendColorBurnDefaultFile(jsonObject.getJSONObject("BlendColorBurn").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendDodgeStatus(jsonObject.getJSONObject("BlendDodge").getString("Status"));
                            posterizeBeans.setBlendDodgeOpacity(jsonObject.getJSONObject("BlendDodge").getString("Opacity"));
                            posterizeBeans.setBlendDodgeDefaultFile(jsonObject.getJSONObject("BlendDodge").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendDarkenStatus(jsonObject.getJSONObject("BlendDarken").getString("Status"));
                            posterizeBeans.setBlendDarkenOpacity(jsonObject.getJSONObject("BlendDarken").getString("Opacity"));
                            posterizeBeans.setBlendDarkenDefaultFile(jsonObject.getJSONObject("BlendDarken").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendDisolveStatus(jsonObject.getJSONObject("BlendDisolve").getString("Status"));
                            posterizeBeans.setBlendDisolveOpacity(jsonObject.getJSONObject("BlendDisolve").getString("Opacity"));
                            posterizeBeans.setBlendDisolveDefaultFile(jsonObject.getJSONObject("BlendDisolve").getString("DefaultFile"));

                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendExclusionStatus(jsonObject.getJSONObject("BlendExclusion").getString("Status"));
                            posterizeBeans.setBlendExclusionOpacity(jsonObject.getJSONObject("BlendExclusion").getString("Opacity"));
                            posterizeBeans.setBlendExclusionDefaultFile(jsonObject.getJSONObject("BlendExclusion").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            // The BlendHardLight block is stored through the HeardLight setters,
                            // which finalGPUAssignAsyncTask reads back under the same names.
                            posterizeBeans.setBlendHeardLightStatus(jsonObject.getJSONObject("BlendHardLight").getString("Status"));
                            posterizeBeans.setBlendHeardLightOpacity(jsonObject.getJSONObject("BlendHardLight").getString("Opacity"));
                            posterizeBeans.setBlendHeardLightDefaultFile(jsonObject.getJSONObject("BlendHardLight").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendLightenStatus(jsonObject.getJSONObject("BlendLighten").getString("Status"));
                            posterizeBeans.setBlendLightenOpacity(jsonObject.getJSONObject("BlendLighten").getString("Opacity"));
                            posterizeBeans.setBlendLightenDefaultFile(jsonObject.getJSONObject("BlendLighten").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendAddStatus(jsonObject.getJSONObject("BlendAdd").getString("Status"));
                            posterizeBeans.setBlendAddOpacity(jsonObject.getJSONObject("BlendAdd").getString("Opacity"));
                            posterizeBeans.setBlendAddDefaultFile(jsonObject.getJSONObject("BlendAdd").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendDivideStatus(jsonObject.getJSONObject("BlendDivide").getString("Status"));
                            posterizeBeans.setBlendDivideOpacity(jsonObject.getJSONObject("BlendDivide").getString("Opacity"));
                            posterizeBeans.setBlendDivideDefaultFile(jsonObject.getJSONObject("BlendDivide").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendMultiplyStatus(jsonObject.getJSONObject("BlendMultiply").getString("Status"));
                            posterizeBeans.setBlendMultiplyOpacity(jsonObject.getJSONObject("BlendMultiply").getString("Opacity"));
                            posterizeBeans.setBlendMultiplyDefaultFile(jsonObject.getJSONObject("BlendMultiply").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendOverlayStatus(jsonObject.getJSONObject("BlendOverlay").getString("Status"));
                            posterizeBeans.setBlendOverlayOpacity(jsonObject.getJSONObject("BlendOverlay").getString("Opacity"));
                            posterizeBeans.setBlendOverlayDefaultFile(jsonObject.getJSONObject("BlendOverlay").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendScreenStatus(jsonObject.getJSONObject("BlendScreen").getString("Status"));
                            posterizeBeans.setBlendScreenOpacity(jsonObject.getJSONObject("BlendScreen").getString("Opacity"));
                            posterizeBeans.setBlendScreenDefaultFile(jsonObject.getJSONObject("BlendScreen").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendAlphaStatus(jsonObject.getJSONObject("BlendAlpha").getString("Status"));
                            posterizeBeans.setBlendAlphaOpacity(jsonObject.getJSONObject("BlendAlpha").getString("Opacity"));
                            posterizeBeans.setBlendAlphaDefaultFile(jsonObject.getJSONObject("BlendAlpha").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendColorStatus(jsonObject.getJSONObject("BlendColor").getString("Status"));
                            posterizeBeans.setBlendColorOpacity(jsonObject.getJSONObject("BlendColor").getString("Opacity"));
                            posterizeBeans.setBlendColorDefaultFile(jsonObject.getJSONObject("BlendColor").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendHueStatus(jsonObject.getJSONObject("BlendHue").getString("Status"));
                            posterizeBeans.setBlendHueOpacity(jsonObject.getJSONObject("BlendHue").getString("Opacity"));
                            posterizeBeans.setBlendHueDefaultFile(jsonObject.getJSONObject("BlendHue").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendSaturationStatus(jsonObject.getJSONObject("BlendSaturation").getString("Status"));
                            posterizeBeans.setBlendSaturationOpacity(jsonObject.getJSONObject("BlendSaturation").getString("Opacity"));
                            posterizeBeans.setBlendSaturationDefaultFile(jsonObject.getJSONObject("BlendSaturation").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendLuminosityStatus(jsonObject.getJSONObject("BlendLuminosity").getString("Status"));
                            posterizeBeans.setBlendLuminosityOpacity(jsonObject.getJSONObject("BlendLuminosity").getString("Opacity"));
                            posterizeBeans.setBlendLuminosityDefaultFile(jsonObject.getJSONObject("BlendLuminosity").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendLinearBurnStatus(jsonObject.getJSONObject("BlendLinearBurn").getString("Status"));
                            posterizeBeans.setBlendLinearBurnOpacity(jsonObject.getJSONObject("BlendLinearBurn").getString("Opacity"));
                            posterizeBeans.setBlendLinearBurnDefaultFile(jsonObject.getJSONObject("BlendLinearBurn").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendSoftLightStatus(jsonObject.getJSONObject("BlendSoftLight").getString("Status"));
                            posterizeBeans.setBlendSoftLightOpacity(jsonObject.getJSONObject("BlendSoftLight").getString("Opacity"));
                            posterizeBeans.setBlendSoftLightDefaultFile(jsonObject.getJSONObject("BlendSoftLight").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendSubtractStatus(jsonObject.getJSONObject("BlendSubtract").getString("Status"));
                            posterizeBeans.setBlendSubtractOpacity(jsonObject.getJSONObject("BlendSubtract").getString("Opacity"));
                            posterizeBeans.setBlendSubtractDefaultFile(jsonObject.getJSONObject("BlendSubtract").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        // Masks are appended in file order; finalGPUAssignAsyncTask processes them
                        // in that order, so later masks become the upper layers.
                        themeBeen.arrayList.add(posterizeBeans);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Added even when reading its fields failed part way, so a broken theme still
                // counts toward the list size.
                arrayList1.add(themeBeen);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parsing as startDecodingPortraitFrameData, but from sdef.json. Both must fill the same
     * bean fields, because finalGPUAssignAsyncTask reads them the same way for either layout.
     */
    public void startDecodingSquareFrameData() {
        // A fresh list, so portrait themes from an earlier pass are dropped when the square file
        // is parsed.
        arrayList1 = new ArrayList<>();
        try {

            /*Clearing Old data*/
            if (arrayList1.size() > 0) {
                arrayList1.clear();
            }
            /*Getting Json Data*/
            JSONObject jsonObject1 = new JSONObject(loadSquareJSON());
            JSONArray jArray = jsonObject1.getJSONArray("THEMES");
            for (int i = 0; i < jArray.length(); i++) {
                // The theme goes into the jsonObject field; the mask loop's local of the same name
                // shadows it.
                jsonObject = jArray.getJSONObject(i);

                ThemeBeen themeBeen = new ThemeBeen("", "", "", new ArrayList<PosterizeBeans>());
                /*Extracting Json File Data*/
                try {
                    themeBeen.setBG(jsonObject.getString("BG"));
                    themeBeen.setSflag(jsonObject.getString("flag"));
                    themeBeen.setFrame(jsonObject.getString("Frame"));
                    JSONArray jsonArray = jsonObject.getJSONArray("Masks");
                    for (int k = 0; k < jsonArray.length(); k++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(k);
                        PosterizeBeans posterizeBeans = new PosterizeBeans();
                        try {
                            // Each block has its own try, so one missing block only skips that
                            // effect's fields.
                            posterizeBeans.setBlurStatus(jsonObject.getJSONObject("Blur").getString("Status"));
                            posterizeBeans.setBlurValue(jsonObject.getJSONObject("Blur").getString("Value"));
                        } catch (Exception e) {

                        }
                        try {
                            posterizeBeans.setPixelationStatus(jsonObject.getJSONObject("Pixelation").getString("Status"));
                            posterizeBeans.setPixelationValue(jsonObject.getJSONObject("Pixelation").getString("Value"));
                        } catch (Exception e) {

                        }
                        try {
                            posterizeBeans.setSepiaStatus(jsonObject.getJSONObject("Sepia").getString("Status"));
                        } catch (Exception e) {

                        }
                        try {
                            posterizeBeans.setGrayscaleStatus(jsonObject.getJSONObject("Grayscale").getString("Status"));
                        } catch (Exception e) {

                        }
                        try {
                            posterizeBeans.setMonochromeStatus(jsonObject.getJSONObject("Monochrome").getString("Status"));
                        } catch (Exception e) {

                        }
                        try {
                            posterizeBeans.setSketchStatus(jsonObject.getJSONObject("Sketch").getString("Status"));
                        } catch (Exception e) {

                        }
                        try {
                            // Mask image name, read without the ".txt" extension that the task
                            // appends.
                            posterizeBeans.setMaskName(jsonObject.getString("MaskName"));
                        } catch (Exception e) {

                        }
                        try {
                            posterizeBeans.setPosterizeStatus(jsonObject.getJSONObject("Posterize").getString("Status"));
                            posterizeBeans.setPosterizeValue(jsonObject.getJSONObject("Posterize").getString("Value"));
                        } catch (Exception e) {

                        }
                        try {
                            posterizeBeans.setCurveStatus(jsonObject.getJSONObject("Curve").getString("Status"));
                            posterizeBeans.setCurveDefaultFile(jsonObject.getJSONObject("Curve").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            // Blend blocks: Status, Opacity and DefaultFile. A missing later key
                            // keeps the earlier values already set.
                            posterizeBeans.setBlendDifferenceStatus(jsonObject.getJSONObject("BlendDifference").getString("Status"));
                            posterizeBeans.setBlendDifferenceOpacity(jsonObject.getJSONObject("BlendDifference").getString("Opacity"));
                            posterizeBeans.setBlendDifferenceDefaultFile(jsonObject.getJSONObject("BlendDifference").getString("DefaultFile"));

                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendColorBurnStatus(jsonObject.getJSONObject("BlendColorBurn").getString("Status"));
                            posterizeBeans.setBlendColorBurnOpacity(jsonObject.getJSONObject("BlendColorBurn").getString("Opacity"));
                            posterizeBeans.setBlendColorBurnDefaultFile(jsonObject.getJSONObject("BlendColorBurn").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendDodgeStatus(jsonObject.getJSONObject("BlendDodge").getString("Status"));
                            posterizeBeans.setBlendDodgeOpacity(jsonObject.getJSONObject("BlendDodge").getString("Opacity"));
                            posterizeBeans.setBlendDodgeDefaultFile(jsonObject.getJSONObject("BlendDodge").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendDarkenStatus(jsonObject.getJSONObject("BlendDarken").getString("Status"));
                            posterizeBeans.setBlendDarkenOpacity(jsonObject.getJSONObject("BlendDarken").getString("Opacity"));
                            posterizeBeans.setBlendDarkenDefaultFile(jsonObject.getJSONObject("BlendDarken").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendDisolveStatus(jsonObject.getJSONObject("BlendDisolve").getString("Status"));
                            posterizeBeans.setBlendDisolveOpacity(jsonObject.getJSONObject("BlendDisolve").getString("Opacity"));
                            posterizeBeans.setBlendDisolveDefaultFile(jsonObject.getJSONObject("BlendDisolve").getString("DefaultFile"));

                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendExclusionStatus(jsonObject.getJSONObject("BlendExclusion").getString("Status"));
                            posterizeBeans.setBlendExclusionOpacity(jsonObject.getJSONObject("BlendExclusion").getString("Opacity"));
                            posterizeBeans.setBlendExclusionDefaultFile(jsonObject.getJSONObject("BlendExclusion").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            // The hard-light block is stored through the HeardLight setters.
                            posterizeBeans.setBlendHeardLightStatus(jsonObject.getJSONObject("BlendHardLight").getString("Status"));
                            posterizeBeans.setBlendHeardLightOpacity(jsonObject.getJSONObject("BlendHardLight").getString("Opacity"));
                            posterizeBeans.setBlendHeardLightDefaultFile(jsonObject.getJSONObject("BlendHardLight").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendLightenStatus(jsonObject.getJSONObject("BlendLighten").getString("Status"));
                            posterizeBeans.setBlendLightenOpacity(jsonObject.getJSONObject("BlendLighten").getString("Opacity"));
                            posterizeBeans.setBlendLightenDefaultFile(jsonObject.getJSONObject("BlendLighten").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendAddStatus(jsonObject.getJSONObject("BlendAdd").getString("Status"));
                            posterizeBeans.setBlendAddOpacity(jsonObject.getJSONObject("BlendAdd").getString("Opacity"));
                            posterizeBeans.setBlendAddDefaultFile(jsonObject.getJSONObject("BlendAdd").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendDivideStatus(jsonObject.getJSONObject("BlendDivide").getString("Status"));
                            posterizeBeans.setBlendDivideOpacity(jsonObject.getJSONObject("BlendDivide").getString("Opacity"));
                            posterizeBeans.setBlendDivideDefaultFile(jsonObject.getJSONObject("BlendDivide").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendMultiplyStatus(jsonObject.getJSONObject("BlendMultiply").getString("Status"));
                            posterizeBeans.setBlendMultiplyOpacity(jsonObject.getJSONObject("BlendMultiply").getString("Opacity"));
                            posterizeBeans.setBlendMultiplyDefaultFile(jsonObject.getJSONObject("BlendMultiply").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendOverlayStatus(jsonObject.getJSONObject("BlendOverlay").getString("Status"));
                            posterizeBeans.setBlendOverlayOpacity(jsonObject.getJSONObject("BlendOverlay").getString("Opacity"));
                            posterizeBeans.setBlendOverlayDefaultFile(jsonObject.getJSONObject("BlendOverlay").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendScreenStatus(jsonObject.getJSONObject("BlendScreen").getString("Status"));
                            posterizeBeans.setBlendScreenOpacity(jsonObject.getJSONObject("BlendScreen").getString("Opacity"));
                            posterizeBeans.setBlendScreenDefaultFile(jsonObject.getJSONObject("BlendScreen").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendAlphaStatus(jsonObject.getJSONObject("BlendAlpha").getString("Status"));
                            posterizeBeans.setBlendAlphaOpacity(jsonObject.getJSONObject("BlendAlpha").getString("Opacity"));
                            posterizeBeans.setBlendAlphaDefaultFile(jsonObject.getJSONObject("BlendAlpha").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendColorStatus(jsonObject.getJSONObject("BlendColor").getString("Status"));
                            posterizeBeans.setBlendColorOpacity(jsonObject.getJSONObject("BlendColor").getString("Opacity"));
                            posterizeBeans.setBlendColorDefaultFile(jsonObject.getJSONObject("BlendColor").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendHueStatus(jsonObject.getJSONObject("BlendHue").getString("Status"));
                            posterizeBeans.setBlendHueOpacity(jsonObject.getJSONObject("BlendHue").getString("Opacity"));
                            posterizeBeans.setBlendHueDefaultFile(jsonObject.getJSONObject("BlendHue").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendSaturationStatus(jsonObject.getJSONObject("BlendSaturation").getString("Status"));
                            posterizeBeans.setBlendSaturationOpacity(jsonObject.getJSONObject("BlendSaturation").getString("Opacity"));
                            posterizeBeans.setBlendSaturationDefaultFile(jsonObject.getJSONObject("BlendSaturation").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendLuminosityStatus(jsonObject.getJSONObject("BlendLuminosity").getString("Status"));
                            posterizeBeans.setBlendLuminosityOpacity(jsonObject.getJSONObject("BlendLuminosity").getString("Opacity"));
                            posterizeBeans.setBlendLuminosityDefaultFile(jsonObject.getJSONObject("BlendLuminosity").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendLinearBurnStatus(jsonObject.getJSONObject("BlendLinearBurn").getString("Status"));
                            posterizeBeans.setBlendLinearBurnOpacity(jsonObject.getJSONObject("BlendLinearBurn").getString("Opacity"));
                            posterizeBeans.setBlendLinearBurnDefaultFile(jsonObject.getJSONObject("BlendLinearBurn").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendSoftLightStatus(jsonObject.getJSONObject("BlendSoftLight").getString("Status"));
                            posterizeBeans.setBlendSoftLightOpacity(jsonObject.getJSONObject("BlendSoftLight").getString("Opacity"));
                            posterizeBeans.setBlendSoftLightDefaultFile(jsonObject.getJSONObject("BlendSoftLight").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        try {
                            posterizeBeans.setBlendSubtractStatus(jsonObject.getJSONObject("BlendSubtract").getString("Status"));
                            posterizeBeans.setBlendSubtractOpacity(jsonObject.getJSONObject("BlendSubtract").getString("Opacity"));
                            posterizeBeans.setBlendSubtractDefaultFile(jsonObject.getJSONObject("BlendSubtract").getString("DefaultFile"));
                        } catch (Exception e) {
                        }
                        // Masks keep file order, which becomes the layer order in RL_MagicEffect.
                        themeBeen.arrayList.add(posterizeBeans);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Added even if part of its fields failed to read.
                arrayList1.add(themeBeen);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the original image in imgMain, the view used in edit mode. One second later it starts
     * the mask chain from a Handler on the calling thread, which is the UI thread for every caller
     * here. If arrayList1 is empty, meaning no theme could be read, it only closes the progress
     * dialog.
     */
    public void doMasking(String pipName) throws IOException {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            // CommonUtilities.Orizanal is the image the user repositions in edit mode.
            imgMain.setImageBitmap(CommonUtilities.Orizanal);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // With no theme read from the definition file there is nothing to draw, so
                        // only the dialog closes.
                        if (arrayList1.isEmpty()) {
                            dismissProgress();
                        } else {
                            // The chain starts at the current counter value, which is 0 after any
                            // finished chain because onPostExecute resets it.
                            new finalGPUAssignAsyncTask().execute();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches clicks by view id. Done copies the final picture and opens the result fragment;
     * imgReset toggles edit mode; imgSquare switches layouts; imgClose closes the download dialog.
     * Other registered views, such as imgEdit and the download dialog, only raise AddCounter.
     */
    @Override
    public void onClick(View v) {
        AddCounter++;
        int id = v.getId();
        if (id == R.id.imgButtonImage) {
            try {
                // The finished picture is a copy of FL_ImageFinal's drawing cache, which
                // FindControls enabled. It is stored in CommonUtilities.FinalBitmap before
                // XProFinalImageFragment replaces this fragment in MainContainer.
                CommonUtilities.FinalBitmap = Bitmap.createBitmap(FL_ImageFinal.getDrawingCache());
                XProFinalImageFragment fragment = new XProFinalImageFragment();
                getFragmentManager().beginTransaction().replace(R.id.MainContainer, fragment).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.imgReset) {
            // First tap enters edit mode. The effect layers, background, layout toggle and Done
            // button are hidden; the original image and the frame are shown. imgMain responds to
            // touch through MultiTouchListener, and the button shows ic_true.
            if (Counter == 0) {
                Counter = 1;
                RL_EditView.setVisibility(View.VISIBLE);
                RL_MagicEffect.setVisibility(View.GONE);
                imgSquare.setVisibility(View.GONE);
                imgBgMain.setVisibility(View.GONE);
                imgMain.setVisibility(View.VISIBLE);
                imgframe.setVisibility(View.VISIBLE);
                imgButtonImage.setVisibility(View.GONE);
                imgReset.setImageResource(R.drawable.ic_true);
                imgMain.setOnTouchListener(new MultiTouchListener());
            } else {
                // Second tap leaves edit mode. The edit view is snapshotted into
                // CommonUtilities.bitmap, the source image every mask filters, so the user's new
                // placement becomes the input of the next pass.
                Counter = 0;
                imgframe.setVisibility(View.GONE);
                RL_EditView.setDrawingCacheEnabled(true);
                RL_EditView.buildDrawingCache();
                // The snapshot is copied before destroyDrawingCache below releases the cache.
                CommonUtilities.bitmap = Bitmap.createBitmap(RL_EditView.getDrawingCache());

                RL_MagicEffect.setVisibility(View.VISIBLE);
                imgBgMain.setVisibility(View.VISIBLE);
                imgSquare.setVisibility(View.VISIBLE);
                imgMain.setVisibility(View.GONE);
                imgEdit.setImageResource(R.drawable.ic_edit);
                // Touch handling is removed, so imgMain no longer moves once edit mode ends.
                imgMain.setOnTouchListener(null);
                RL_EditView.destroyDrawingCache();
                try {

                    // Old layers are removed before the reload; failures here are ignored.
                    RL_MagicEffect.removeAllViews();
                    RL_GPU.removeAllViews();
                } catch (Exception e) {

                }
                // Reload the fragment so the effects are applied to the edited image
                Handler handler = new Handler();
                // After 200 ms a new instance replaces this one in MainContainer, and its
                // onCreateView reruns the masking on the new CommonUtilities.bitmap. Counter is an
                // instance field, so the new fragment starts at 0 with the button showing ic_edit
                // again.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            MagicEffectMainFragment newFragment = new MagicEffectMainFragment();
                            fragmentManager.beginTransaction().replace(R.id.MainContainer, newFragment).commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 200);
            }

        } else if (id == R.id.imgSquare) {
            // SPFlag false means square is showing, so the tap switches to portrait; true switches
            // to square. The icon always names the other layout: ic_portrait while square is
            // shown. On a 1080 wide screen the target becomes 1080 by 1512 for portrait, or 1080
            // by 1080 for square.
            showProgress();
            if (SPFlag == false) {
                imgSquare.setImageResource(R.drawable.ic_square);
                SPFlag = true;
                DisplayWidth = display.getWidth();
                DisplayHeight = (DisplayWidth * 140) / 100;
                try {
                    Portrait_doMasking();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                imgSquare.setImageResource(R.drawable.ic_portrait);
                SPFlag = false;
                DisplayWidth = display.getWidth();
                DisplayHeight = DisplayWidth;
                try {
                    Square_doMasking();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        } else if (id == R.id.imgClose) {
            // Closing the download dialog sets DialogCounter back to 0 before the dialog flies
            // out.
            DialogCounter = 0;
            CommonUtilities.flyOutQualityDialog(progress_dialog, getActivity());

        }

    }

    /**
     * Reads a whole file as UTF-8 text and deletes every occurrence of the key text stored in
     * appPrefs. What remains is base64 text that callers decode into image bytes. replaceAll
     * treats the key as a regular expression. If the file can't be read, content stays null and
     * the replace step throws, so callers must catch; every caller here does. appPrefs must be set
     * before the first call.
     */
    public static String readFileAsBase64String(String path) {
        String content = null;
        try {
            FileInputStream stream = new FileInputStream(path);
            // The buffer is sized from available() and filled by a single read of the local file.
            int length = stream.available();
            byte[] buffer = new byte[length];
            stream.read(buffer);
            stream.close();
            content = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Strip the key text that is embedded in the stored file
        String Temp11 = appPrefs.getBIT128().toString().trim();
        String Temp12 = "\n";
        Temp12 = Temp12 + Temp11 + "\r\n";
        return content.replaceAll(Temp11.toString(), "");
    }

    // Draws the effect layout into a new bitmap

    public void mergeAndSave() {
        // Create a bitmap with the same dimensions as the containing layout
        Bitmap finalBitmap = Bitmap.createBitmap(RL_MagicEffect.getWidth(), RL_MagicEffect.getHeight(), Bitmap.Config.ARGB_8888);

        // Create a canvas using the bitmap as its base
        Canvas canvas = new Canvas(finalBitmap);

        // Draw the layout onto the canvas
        canvas.drawBitmap(RL_MagicEffect.getDrawingCache(), 0, 0, null);

        Log.i("TAG", "Image Created");
    }


    /**
     * Scales the bitmap's alpha by opacity/255. It fills with a solid colour whose alpha is the
     * opacity, in DST_IN mode, which keeps the destination colour and multiplies its alpha by the
     * source alpha. A mutable input is changed in place and returned; an immutable one is first
     * copied to ARGB_8888.
     */
    public static Bitmap adjustOpacity(Bitmap bitmap, int opacity) {
        Bitmap mutableBitmap = bitmap.isMutable()
                ? bitmap
                : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mutableBitmap);
        // Only the low 8 bits count. Opacity 128 gives colour 0x80000000, so an opaque pixel ends
        // at about half alpha; 255 leaves pixels unchanged, 0 makes them clear, and 300 wraps to
        // 44.
        int colour = (opacity & 0xFF) << 24;
        canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
        return mutableBitmap;
    }



    /**
     * Opens a non-cancelable "Please Wait" dialog on mContext and keeps it in the static progress
     * field. mContext must already be set, and the call must come from the UI thread.
     */
    public static void showProgress() {
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait ...");
        progress.setIndeterminate(false);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    /**
     * Closes the current progress dialog one second after the call, using a Handler on the calling
     * thread. Any failure while dismissing, such as a dialog that was never created, is ignored.
     */
    public static void dismissProgress() {
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        progress.dismiss();
                    } catch (Exception e) {

                    }
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false, so a touch passed here is never consumed and goes on to other handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }


    /**
     * Builds one effect layer for the mask at index counter. It selects that mask's enabled
     * filters, renders CommonUtilities.bitmap through them, cuts the result with the mask image
     * and appends it to RL_MagicEffect. onPostExecute starts a new task for the next mask, so the
     * masks are handled strictly one after another.
     */
    public class finalGPUAssignAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * The mask being processed in this run, set on the UI thread inside the runnable.
         */
        PosterizeBeans currentBean;
        String PipName;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Theme folder relative to frames, in the same form the masking methods build, used to
            // find the blend and mask files.
            PipName = appPrefs.getPipId().replace(" ", "") + "/" + appPrefs.getPipName().trim().replaceAll(".zip", "");
            // All view and GPU work is queued onto the UI thread. doInBackground itself only
            // builds PipName and returns right after queuing the runnable.
            mContext.runOnUiThread(new Runnable() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public void run() {


                    // Every mask starts from the current source image, not from the previous
                    // layer, so each layer's filters apply to the original picture alone.
                    GPUImageViewCroppedImage.setImage(Bitmap.createBitmap(CommonUtilities.bitmap));
                    // A new group for each mask, so the previous mask's filters never carry over.
                    filterGroup = new GPUImageFilterGroup();
                    // counter is static and shared with onPostExecute, which advances it after
                    // each run. arrayList1 is known to be non-empty because doMasking checks it
                    // before starting the chain.
                    currentBean = arrayList1.get(0).getArrayList().get(counter);
                    // status becomes true as soon as any effect's Status is "ON", even if building
                    // that filter then fails. Below, it decides whether the GPU output or the
                    // plain source image is used. A status check that throws skips that effect
                    // without touching status.
                    boolean status = false;
                    try {
                        if (currentBean.getBlurStatus().equals("ON")) {
                            try {
                                // The blur value must be an integer string: "5" gives blur size
                                // 5.0, while "2.5" fails to parse, so the blur is left out, though
                                // status is still set.
                                float filterValue = Integer.parseInt(currentBean.getBlurValue());
                                blurFilter = new GPUImageGaussianBlurFilter(filterValue);
                                filterGroup.addFilter(blurFilter);


                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (currentBean.getGrayscaleStatus().equals("ON")) {

                            try {
                                // Grayscale is produced as a saturation filter set to 0.
                                GPUImageSaturationFilter mSaturationFilter = new GPUImageSaturationFilter(0);
                                filterGroup.addFilter(mSaturationFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (currentBean.getBlendScreenStatus().equals("ON")) {

                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                // The overlay file is DefaultFile + ".txt" in the theme folder,
                                // key-wrapped base64 like the frame. It is stretched to the target
                                // size, its alpha is scaled by the Opacity int, and it becomes the
                                // blend's second input.
                                byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendScreenDefaultFile() + ".txt"), 0);
                                Bitmap bitmap = scaleBitmap(BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options), DisplayWidth, DisplayHeight);
                                GPUImageScreenBlendFilter mScreenFilter = new GPUImageScreenBlendFilter();
                                mScreenFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendScreenOpacity())));
                                filterGroup.addFilter(mScreenFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {

                        if (currentBean.getPixelationStatus().equals("ON")) {

                            try {
                                pixelationFilter = new GPUImagePixelationFilter();
                                // The pixelation value is parsed as a float, so decimal strings
                                // such as "0.05" are accepted.
                                pixelationFilter.setPixel((Float.parseFloat(currentBean.getPixelationValue())));
                                filterGroup.addFilter(pixelationFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {

                        if (currentBean.getSepiaStatus().equals("ON")) {

                            try {
                                // Sepia at full intensity 1.
                                sepiaFilter = new GPUImageSepiaFilter(1);
                                filterGroup.addFilter(sepiaFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (currentBean.getSketchStatus().equals("ON")) {
                            try {
                                sketchFilter = new GPUImageSketchFilter();
                                filterGroup.addFilter(sketchFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (currentBean.getPosterizeStatus().equals("ON")) {
                            try {
                                // The posterize value must parse as an int, the number of colour
                                // levels; for example "10" keeps 10 levels per channel.
                                posterizeFilter = new GPUImagePosterizeFilter((Integer.parseInt(currentBean.getPosterizeValue())));
                                filterGroup.addFilter(posterizeFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {
                        // The blend blocks from here on follow the screen blend's pattern: read
                        // the DefaultFile image, stretch it, apply Opacity, add the filter. Only
                        // the filter class differs.
                        if (currentBean.getBlendDifferenceStatus().equals("ON")) {

                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendDifferenceDefaultFile() + ".txt"), 0);
                                Bitmap bitmap = scaleBitmap(BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options), DisplayWidth, DisplayHeight);
                                GPUImageDifferenceBlendFilter mDifferenceFilter = new GPUImageDifferenceBlendFilter();
                                mDifferenceFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendDifferenceOpacity())));
                                filterGroup.addFilter(mDifferenceFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (currentBean.getBlendColorBurnStatus().equals("ON")) {

                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendColorBurnDefaultFile() + ".txt"), 0);
                                Bitmap bitmap = scaleBitmap(BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options), DisplayWidth, DisplayHeight);
                                GPUImageColorBurnBlendFilter mColorBurnBlendFilter = new GPUImageColorBurnBlendFilter();
                                mColorBurnBlendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendColorBurnOpacity())));
                                filterGroup.addFilter(mColorBurnBlendFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (currentBean.getBlendDodgeStatus().equals("ON")) {

                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendDodgeDefaultFile() + ".txt"), 0);
                                Bitmap bitmap = scaleBitmap(BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options), DisplayWidth, DisplayHeight);
                                GPUImageColorDodgeBlendFilter mColorDodgeBlendFilter = new GPUImageColorDodgeBlendFilter();
                                mColorDodgeBlendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendDodgeOpacity())));
                                filterGroup.addFilter(mColorDodgeBlendFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (currentBean.getBlendDarkenStatus().equals("ON")) {

                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendDarkenDefaultFile() + ".txt"), 0);
                                Bitmap bitmap = scaleBitmap(BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options), DisplayWidth, DisplayHeight);
                                GPUImageDarkenBlendFilter mDarkenBlendFilter = new GPUImageDarkenBlendFilter();
                                mDarkenBlendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendDarkenOpacity())));
                                filterGroup.addFilter(mDarkenBlendFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {
                        // The dissolve block reads the "Disolve" bean fields, matching the JSON
                        // key the parser reads.
                        if (currentBean.getBlendDisolveStatus().equals("ON")) {

                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendDisolveDefaultFile() + ".txt"), 0);
                                Bitmap bitmap = scaleBitmap(BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options), DisplayWidth, DisplayHeight);
                                GPUImageDissolveBlendFilter mDissolveBlendFilter = new GPUImageDissolveBlendFilter();
                                mDissolveBlendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendDisolveOpacity())));
                                filterGroup.addFilter(mDissolveBlendFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (currentBean.getBlendExclusionStatus().equals("ON")) {

                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendExclusionDefaultFile() + ".txt"), 0);
                                Bitmap bitmap = scaleBitmap(BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options), DisplayWidth, DisplayHeight);
                                GPUImageExclusionBlendFilter mExclusionBlendFilter = new GPUImageExclusionBlendFilter();
                                mExclusionBlendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendExclusionOpacity())));

                                filterGroup.addFilter(mExclusionBlendFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {
                        // The hard-light block reads the "HeardLight" bean fields filled from the
                        // BlendHardLight key.
                        if (currentBean.getBlendHeardLightStatus().equals("ON")) {

                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendHeardLightDefaultFile() + ".txt"), 0);
                                Bitmap bitmap = scaleBitmap(BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options), DisplayWidth, DisplayHeight);
                                GPUImageHardLightBlendFilter mHeardLightBlendFilter = new GPUImageHardLightBlendFilter();
                                mHeardLightBlendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendHeardLightOpacity())));
                                filterGroup.addFilter(mHeardLightBlendFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (currentBean.getBlendLightenStatus().equals("ON")) {

                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendLightenDefaultFile() + ".txt"), 0);
                                Bitmap bitmap = scaleBitmap(BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options), DisplayWidth, DisplayHeight);
                                // Rotate by 180 degrees, then mirror horizontally
                                Matrix matrix = new Matrix();
                                matrix.setRotate(180);
                                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                Matrix m = new Matrix();
                                m.preScale(-1, 1);
                                // The 180 degree turn followed by the horizontal mirror amounts to
                                // a vertical flip: a pixel at the top left ends at the bottom
                                // left.
                                Bitmap dst = Bitmap.createBitmap(rotatedBitmap, 0, 0, rotatedBitmap.getWidth(), rotatedBitmap.getHeight(), m, true);
                                GPUImageLightenBlendFilter mLightenBlendFilter = new GPUImageLightenBlendFilter();
                                // The flipped image, not the decoded one, gets the opacity and
                                // becomes the lighten blend's input.
                                mLightenBlendFilter.setBitmap(adjustOpacity(dst, Integer.parseInt(currentBean.getBlendLightenOpacity())));

                                filterGroup.addFilter(mLightenBlendFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (currentBean.getBlendAddStatus().equals("ON")) {

                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendAddDefaultFile() + ".txt"), 0);
                                Bitmap bitmap = scaleBitmap(BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options), DisplayWidth, DisplayHeight);
                                GPUImageAddBlendFilter mAddBlendFilter = new GPUImageAddBlendFilter();
                                mAddBlendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendAddOpacity())));

                                filterGroup.addFilter(mAddBlendFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (currentBean.getBlendDivideStatus().equals("ON")) {

                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendDivideDefaultFile() + ".txt"), 0);
                                Bitmap bitmap = scaleBitmap(BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options), DisplayWidth, DisplayHeight);
                                GPUImageDivideBlendFilter mDivideBlendFilter = new GPUImageDivideBlendFilter();
                                mDivideBlendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendDivideOpacity())));
                                filterGroup.addFilter(mDivideBlendFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (currentBean.getBlendMultiplyStatus().equals("ON")) {

                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendMultiplyDefaultFile() + ".txt"), 0);
                                Bitmap bitmap = scaleBitmap(BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options), DisplayWidth, DisplayHeight);
                                GPUImageMultiplyBlendFilter mMultiplyBlendFilter = new GPUImageMultiplyBlendFilter();
                                mMultiplyBlendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendMultiplyOpacity())));

                                filterGroup.addFilter(mMultiplyBlendFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (currentBean.getBlendOverlayStatus().equals("ON")) {

                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendOverlayDefaultFile() + ".txt"), 0);
                                Bitmap bitmap = scaleBitmap(BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options), DisplayWidth, DisplayHeight);
                                GPUImageOverlayBlendFilter mOverlayBlendFilter = new GPUImageOverlayBlendFilter();
                                mOverlayBlendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendOverlayOpacity())));
                                filterGroup.addFilter(mOverlayBlendFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (currentBean.getBlendColorStatus().equals("ON")) {

                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendColorDefaultFile() + ".txt"), 0);
                                Bitmap bitmap = scaleBitmap(BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options), DisplayWidth, DisplayHeight);
                                GPUImageColorBlendFilter mColorBlendFilter = new GPUImageColorBlendFilter();
                                mColorBlendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendColorOpacity())));
                                filterGroup.addFilter(mColorBlendFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (currentBean.getBlendHueStatus().equals("ON")) {

                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendHueDefaultFile() + ".txt"), 0);
                                Bitmap bitmap = scaleBitmap(BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options), DisplayWidth, DisplayHeight);
                                GPUImageHueBlendFilter mHueBlendFilter = new GPUImageHueBlendFilter();
                                mHueBlendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendHueOpacity())));
                                filterGroup.addFilter(mHueBlendFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (currentBean.getBlendSaturationStatus().equals("ON")) {

                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendSaturationDefaultFile() + ".txt"), 0);
                                Bitmap bitmap = scaleBitmap(BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options), DisplayWidth, DisplayHeight);
                                GPUImageSaturationBlendFilter mSaturationBlendFilter = new GPUImageSaturationBlendFilter();
                                mSaturationBlendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendSaturationOpacity())));
                                filterGroup.addFilter(mSaturationBlendFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (currentBean.getBlendLuminosityStatus().equals("ON")) {

                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendLuminosityDefaultFile() + ".txt"), 0);
                                // This blend and the three after it scale with createScaledBitmap
                                // without filtering, unlike the earlier blends' filtered
                                // scaleBitmap. If that bitmap is immutable, adjustOpacity works on
                                // a copy.
                                Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options), DisplayWidth, DisplayHeight, false);
                                GPUImageLuminosityBlendFilter mLuminosityBlendFilter = new GPUImageLuminosityBlendFilter();
                                mLuminosityBlendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendLuminosityOpacity())));

                                filterGroup.addFilter(mLuminosityBlendFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (currentBean.getBlendLinearBurnStatus().equals("ON")) {

                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendLinearBurnDefaultFile() + ".txt"), 0);
                                Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options), DisplayWidth, DisplayHeight, false);
                                GPUImageLinearBurnBlendFilter mLinearBurnBlendFilter = new GPUImageLinearBurnBlendFilter();
                                mLinearBurnBlendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendLinearBurnOpacity())));
                                filterGroup.addFilter(mLinearBurnBlendFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (currentBean.getBlendSoftLightStatus().equals("ON")) {

                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendSoftLightDefaultFile() + ".txt"), 0);
                                Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options), DisplayWidth, DisplayHeight, false);
                                GPUImageSoftLightBlendFilter mSoftLightBlendFilter = new GPUImageSoftLightBlendFilter();
                                mSoftLightBlendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendSoftLightOpacity())));
                                filterGroup.addFilter(mSoftLightBlendFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (currentBean.getBlendSubtractStatus().equals("ON")) {

                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendSubtractDefaultFile() + ".txt"), 0);
                                Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options), DisplayWidth, DisplayHeight, false);
                                GPUImageSubtractBlendFilter mSubtractBlendFilter = new GPUImageSubtractBlendFilter();
                                mSubtractBlendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendSubtractOpacity())));
                                filterGroup.addFilter(mSubtractBlendFilter);
                            } catch (Exception e) {

                            }
                            status = true;
                        }

                    } catch (Exception e) {

                    }

                    try {
                        Bitmap bitmap1;
                        // With any effect on, the GPU view renders the filter group and a copy of
                        // its capture becomes this layer's picture; with none, the source image
                        // itself is used.
                        if (status)
                        {
                            GPUImageViewCroppedImage.setFilter(filterGroup);
                             bitmap1 = Bitmap.createBitmap(GPUImageViewCroppedImage.capture());
                        }
                        else
                        {
                             bitmap1= CommonUtilities.bitmap;
                        }
                        // Each layer is a freshly inflated maskable frame, sized like every other
                        // layer so the masks line up with the background and frame.
                        View viewR = mContext.getLayoutInflater().inflate(R.layout.clg_layout_mask_raw1, null, false);
                        ImageView imgCropdImage = (ImageView) viewR.findViewById(R.id.imgCroppdImage);
                        imgCropdImage.setLayoutParams(new FrameLayout.LayoutParams(DisplayWidth, DisplayHeight));
                        imgCropdImage.setAdjustViewBounds(true);
                        MaskableFrameLayout maskableLayout = (MaskableFrameLayout) viewR.findViewById(R.id.imgMaskableFrameLayout);
                        maskableLayout.setLayoutParams(new FrameLayout.LayoutParams(DisplayWidth, DisplayHeight));
                        maskableLayout.setDrawingCacheEnabled(true);
                        maskableLayout.buildDrawingCache();
                        imgCropdImage.setImageBitmap(bitmap1);
                        // A layer without effects can be moved by touch and hides imgReset; a
                        // filtered layer stays fixed and shows it. The last mask processed decides
                        // imgReset's final visibility.
                        if (status == false) {
                            imgCropdImage.setOnTouchListener(new MultiTouchListener());
                            imgReset.setVisibility(View.GONE);
                        } else   {
                            imgCropdImage.setOnTouchListener(null);
                            imgReset.setVisibility(View.VISIBLE);
                        }


                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // The mask image comes from MaskName + ".txt" in the theme folder and is
                        // decoded like the other images. It is then stretched to the target size
                        // without filtering.
                        byte[] decode1 = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.MaskName + ".txt"), 0);
                        CommonUtilities.mBitmapBrush = BitmapFactory.decodeByteArray(decode1, 0, decode1.length, options);
                        CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(CommonUtilities.mBitmapBrush, DisplayWidth, DisplayHeight, false);
                        maskableLayout.setMask(new BitmapDrawable(mContext.getResources(), CommonUtilities.mBitmapBrush));
                        // The shared brush reference is cleared once the mask drawable holds the
                        // bitmap.
                        CommonUtilities.mBitmapBrush = null;
                        // Layers are added in mask order, so later masks draw above earlier ones
                        // in RL_MagicEffect.
                        RL_MagicEffect.addView(viewR);

                    } catch (Exception e) {
                        // A failure here only skips this layer; onPostExecute still moves on to
                        // the next mask.
                        e.printStackTrace();
                    }

                }
            });


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Example with three masks: counter runs 0, 1, 2. After the run with counter 2, size 3
            // is not greater than 3, so counter goes back to 0. The effect container is sized to
            // the target, the GPU view is hidden and the dialog closes.
            super.onPostExecute(aVoid);
            // Process the next mask, or finish when all masks are applied
            if (arrayList1.get(0).getArrayList().size() > counter + 1) {
                counter++;
                new finalGPUAssignAsyncTask().execute();
            } else {
                counter = 0;
                RelativeLayout.LayoutParams paramsRR = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                RL_MagicEffect.setLayoutParams(paramsRR);
                GPUImageViewCroppedImage.setVisibility(View.GONE);
                dismissProgress();

            }
        }

    }



    /**
     * Runs mergeAndSave on a background thread. showProgress opens the dialog on the UI thread
     * first, and dismissProgress closes it afterward.
     */
    private class SaveImage extends AsyncTask<Object, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected String doInBackground(Object... arg) {

            try{
                // Any exception from drawing the layout is logged, and the dialog is still
                // dismissed in onPostExecute.
                mergeAndSave();
            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissProgress();
        }
    }
    /**
     * Horizontal strip of themes from the database. An item shows a local preview when the theme's
     * .webp preview is on storage, otherwise a remote .jpg. Tapping it either applies the
     * installed theme through the masking methods or queues its zip for download. stack and
     * currentDownloadingFlag keep one DownloadPipFrame running at a time.
     */
    public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {
        private ArrayList<PhotoFrameBeans> arrayList;
        private Context mContext;
        int pos;
        private Activity activity;
        /**
         * Spinner dialog titled "Advertisement", built in the constructor and not cancelable by
         * the user.
         */
        public ProgressDialog progressDialog;
        RewardedVideoAd mRewardedVideoAd;
        boolean rewardFlag = false;
        public boolean AddLoadedFlag = false;
        Display display;
        int height, width;
        /**
         * True while a DownloadPipFrame is running; clicks on missing themes then only queue their
         * position.
         */
        boolean currentDownloadingFlag = false;
        /**
         * 28 percent of the screen width in integer math: 1080 gives 302.
         */
        int w;


        public GridAdapter(Context mContext, ArrayList<PhotoFrameBeans> arrayList) {
            this.mContext = mContext;
            this.arrayList = arrayList;
            // The context must be an Activity; any other context makes this cast throw.
            activity = (Activity) mContext;


            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Loading Video AD...");
            progressDialog.setTitle("Advertisement");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);

            display = activity.getWindowManager().getDefaultDisplay();
            height = display.getHeight();
            width = display.getWidth();
            // Screen size is read once when the adapter is created.
            w = (width * 28) / 100;


        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pip_buttom_sub_adapter_layout1, parent, false);
            // mContext is replaced with the parent's context, which Picasso uses when loading
            // remote previews.
            mContext = parent.getContext();
            // create ViewHolder

            ViewHolder viewHolder = new ViewHolder(itemLayoutView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {

                // Every bind raises CommonUtilities.Vidcounter by one.
                CommonUtilities.Vidcounter++;
                holder.download_icon.setVisibility(View.VISIBLE);

                // Entries whose category name is the text "null" get no preview and no click
                // handler.
                if (arrayList.get(position).getCategoryName().equalsIgnoreCase("null") == false) {
                    holder.card_view.setVisibility(View.VISIBLE);


                    // Theme folder relative to the storage root: frames + category name without
                    // spaces + zip name without ".zip". For example, category "Love Frames" with
                    // "rose.zip" ends in "LoveFrames/rose".
                    String PipName = CommonUtilities.SDCardPath + CommonUtilities.frames + arrayList.get(position).getCategoryName().replace(" ", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", "");

                    try {
                        /*Setting Up Preview Image*/

                        if (CommonUtilities.isFileFound(PipName, arrayList.get(position).getDirName().replaceAll(".zip", ".webp"))) {
                            // A theme counts as installed when its folder holds a .webp named
                            // after the zip; the download icon is then hidden and the local
                            // preview shown.
                            holder.download_icon.setVisibility(View.GONE);
                            String root = Environment.getExternalStorageDirectory().toString();
                            String PiPPreviewPicName = root + CommonUtilities.SDCardPath + CommonUtilities.frames + arrayList.get(position).getCategoryName().replace(" ", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", ".webp");
                            Uri uri = Uri.fromFile(new File(PiPPreviewPicName));
                            holder.imageView.setImageURI(uri);
                        } else {
                            // Not installed: Picasso loads a remote .jpg preview named after the
                            // zip, with spaces sent as %20.
                            Picasso.with(mContext).load(
                                    "http://frames.example/admin/AppsData/MagicEffects/" + CommonUtilities.Preview + "Normal/" +
                                            arrayList.get(position).getDirName().replaceAll(".zip", ".jpg").replaceAll(" ", "%20")).into(holder.imageView);

                        }

                        // Queued and downloading positions show the progress overlay; all others
                        // hide it, since holders are rebound.
                        if (stack.contains(position)) {
                            holder.LL_Progress.setVisibility(View.VISIBLE);


                        } else {
                            holder.LL_Progress.setVisibility(View.GONE);
                        }

                        // The click handler reads the position back from this tag.
                        holder.imageView.setTag("" + position);


                        holder.imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try {
                                    // The position comes from the tag set at bind time.
                                    int position = Integer.parseInt(view.getTag().toString());

                                    String PipName = CommonUtilities.SDCardPath + CommonUtilities.frames + arrayList.get(position).getCategoryName().replace(" ", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", "");
                                    // Installed theme: its zip name is stored in appPrefs, which
                                    // the masking paths read, and it is applied with the same
                                    // portrait/square rules as onCreateView. With both files the
                                    // toggle is shown and reset to portrait.
                                    if (CommonUtilities.isFileFound(PipName, arrayList.get(position).getDirName().replaceAll(".zip", ".webp"))) {
                                        showProgress();
                                        File pdef = new File(path + PipName + "/pdef.json");
                                        File sdef = new File(path + PipName + "/sdef.json");
                                        appPrefs.setPipName(arrayList.get(position).getDirName());
                                        if (pdef.exists() && sdef.exists()) {
                                            imgSquare.setVisibility(View.VISIBLE);
                                            SPFlag = true;
                                            imgSquare.setImageResource(R.drawable.ic_square);
                                            DisplayWidth = display.getWidth();
                                            DisplayHeight = (DisplayWidth * 140) / 100;
                                            Portrait_doMasking();
                                        } else if (pdef.exists()) {
                                            imgSquare.setVisibility(View.GONE);

                                            DisplayWidth = display.getWidth();
                                            DisplayHeight = (DisplayWidth * 140) / 100;
                                            Portrait_doMasking();
                                        } else if (sdef.exists()) {
                                            imgSquare.setVisibility(View.GONE);


                                            DisplayWidth = display.getWidth();
                                            DisplayHeight = DisplayWidth;
                                            Square_doMasking();
                                        }
                                    } else {
                                        // Missing theme: its position is queued once. If no
                                        // download is running, one starts for the queue head,
                                        // which is this position whenever the queue was empty.
                                        if (stack.contains(position) == false) {
                                            stack.add(position);
                                        }

                                        if (currentDownloadingFlag == false) {
                                            currentDownloadingFlag = true;
                                            String Categoryname = arrayList.get(stack.get(0)).getCategoryName();
                                            String FileName = arrayList.get(stack.get(0)).getDirName().trim();
                                            Categoryname = Categoryname.trim().replaceAll(" ", "%20");
                                            // Spaces in the file name become %20 for the download
                                            // URL.
                                            FileName = FileName.trim().replaceAll(" ", "%20");

                                            try {


                                                DialogCounter = 1;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Opens the download dialog, hides its close button
                                            // until the download ends, loads an ad into it and
                                            // shows the progress bar.
                                            CommonUtilities.flyinQualityDialog(progress_dialog, getActivity());
                                            imgClose.setVisibility(View.INVISIBLE);


                                            NativeAddView();

                                            progressBar2.setVisibility(View.VISIBLE);
                                            AppName.setText("Downloading...");


                                            // The URL is the remote folder plus the encoded file
                                            // name. The task saves the file under the category's
                                            // temp folder, named by the category without spaces.
                                            new DownloadPipFrame("http://frames.example/admin/AppsData/MagicEffects/" + CommonUtilities.PhotoFrame + "Normal/" + FileName, FileName.replace(" ", "%20"), arrayList.get(stack.get(0)).getCategoryName().replace(" ", "")).execute();


                                        }
                                        // The tapped item shows its overlay at once, whether it
                                        // started a download or only joined the queue.
                                        holder.LL_Progress.setVisibility(View.VISIBLE);

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }


        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Holds the preview, download icon, progress overlay, lock and card views of one item.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            protected ImageView imageView,
                    download_icon;
            FrameLayout LL_Progress;
            protected ImageView lock;
            FrameLayout card_view;

            public ViewHolder(View itemLayoutView) {
                super(itemLayoutView);
                imageView = (ImageView) itemView.findViewById(R.id.ThemePreviewImage);
                download_icon = (ImageView) itemView.findViewById(R.id.download_icon);
                LL_Progress = (FrameLayout) itemView.findViewById(R.id.LL_Progress);
                lock = (ImageView) itemView.findViewById(R.id.lock);
                card_view = (FrameLayout) itemView.findViewById(R.id.card_view);
            }
        }

        /**
         * Makes sure the category's temp folder exists and returns the full path for filename
         * inside it; DownloadPipFrame writes the zip there.
         */
        public String isDirFound(String filename, String categoryname) {

            //create directory if not exists
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + CommonUtilities.SDCardPath + CommonUtilities.frames + categoryname + "/temp/");
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            return Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.frames + categoryname + "/temp/" + filename;
        }

        /**
         * Extracts every entry of zipFile under targetDirectory, creating folders as needed. An
         * entry whose canonical path falls outside the target, such as "../other.txt", is skipped.
         * A folder that can't be created throws FileNotFoundException, and both streams close even
         * on failure.
         */
        public void unzip(File zipFile, String targetDirectory) throws IOException {
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
            try {
                // The trailing separator means a sibling folder whose name only starts like the
                // target, such as "rose2" next to "rose", fails the check below.
                String targetPath = new File(targetDirectory).getCanonicalPath() + File.separator;
                byte[] buffer = new byte[8192];
                ZipEntry ze;
                int count;
                while ((ze = zis.getNextEntry()) != null) {
                    File file = new File(targetDirectory, ze.getName());
                    // Skip entries that would be written outside the target directory
                    if (!file.getCanonicalPath().startsWith(targetPath)) {
                        continue;
                    }
                    // Folder entries ensure their own folder; file entries ensure their parent.
                    File dir = ze.isDirectory() ? file : file.getParentFile();
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                    }
                    if (ze.isDirectory()) {
                        continue;
                    }
                    FileOutputStream fout = new FileOutputStream(file);
                    try {
                        // Each file is copied in 8 KB chunks, and its stream is closed even if a
                        // write fails.
                        while ((count = zis.read(buffer)) != -1) {
                            fout.write(buffer, 0, count);
                        }
                    } finally {
                        fout.close();
                    }
                }
            } finally {
                zis.close();
            }
        }

        /**
         * Downloads one theme zip into the category's temp folder. On the UI thread it then posts
         * a notification, unzips the zip into the category folder, updates the database and starts
         * the next queued download.
         */
        public class DownloadPipFrame extends AsyncTask<String, String, String> {
            String MainURL, filename, CategoryName;

            public DownloadPipFrame(String MainURL, String filename, String CategoryName) {
                this.MainURL = MainURL;
                this.filename = filename;
                this.CategoryName = CategoryName;
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected String doInBackground(String... params) {


                try {

                    // When offline, or when the temp zip already exists, nothing is fetched and
                    // MainURL is returned, so onPostExecute works on whatever file is at the temp
                    // path.
                    if (cd.isConnectingToInternet()) {

                        String ZipPath = CommonUtilities.SDCardPath + CommonUtilities.frames + CategoryName + "/temp/" + filename;
                        if (new File(path + ZipPath).exists() == false) {

                            Log.e("Preview ", "Downloaded ... ");

                            dataArray = new byte[1024];/*Create a Buffer for Temp Memory*/


                            url = new URL(MainURL);/*URL Location*/
                            urlconnection = url.openConnection();/*Open URL Connection and Get Content Length*/
                            urlconnection.connect();
                            // Content length of the response, the total for the progress
                            // percentage.
                            FileSize = urlconnection.getContentLength();

                            inputstream = new BufferedInputStream(url.openStream());

                            outputstream = new FileOutputStream(isDirFound(filename, CategoryName));

                            int read;

                            while ((read = inputstream.read(dataArray)) != -1) {
                                totalSize = totalSize + read;
                                // Percent done in long math: 512000 of 1024000 bytes gives 50.
                                int currentProgres = (int) ((totalSize * 100) / FileSize);
                                publishProgress(currentProgres + "");

                                outputstream.write(dataArray, 0, read);

                            }

                            // The file is flushed and closed before the total is reset, so
                            // onPostExecute finds the complete zip.
                            outputstream.flush();
                            outputstream.close();
                            inputstream.close();

                            totalSize = 0L;
                        }


                    }

                } catch (Exception e) {
                    // On failure both streams are closed and the running total is reset. The null
                    // return tells onPostExecute the download failed.
                    e.printStackTrace();
                    CommonUtilities.closeQuietly(outputstream, inputstream);
                    totalSize = 0L;
                    // A failed download returns null, and onPostExecute reports the error.
                    return null;
                }
                return MainURL;
            }

            @Override
            protected void onProgressUpdate(String... progress) {

                // Keeps the latest published percentage.
                currentProgress = Integer.parseInt(progress[0]);
            }

            @SuppressLint("NewApi")
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                try {
                    // A null result becomes an exception so the error branch below handles it.
                    if (result == null) {
                        throw new IOException("Download failed: " + MainURL);
                    }
                    // Pipid is the ID of the queue head, the entry just downloaded.
                    Pipid = arrayList.get(stack.get(0)).getID();
                    Intent intent = new Intent();
                    // An empty intent wrapped as the notification's tap action.
                    PendingIntent pendingIntent = PendingIntent.getActivity(FacebookSdk.getApplicationContext(), 0, intent, 0);
                    notification = new Notification(R.drawable.ic_file_download, "Downloading file", System.currentTimeMillis());

                    notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;

                    // The notification uses a custom layout with a status line and the decoded
                    // file name.
                    notification.contentView = new RemoteViews(FacebookSdk.getApplicationContext().getPackageName(), R.layout.upload_completed);
                    notification.contentIntent = pendingIntent;
                    notification.contentView.setTextViewText(R.id.status_text, "Theme Downloading Successfully");
                    notification.contentView.setTextViewText(R.id.Progress_status_text, "Downloaded : " + filename.replace("%20", " "));
                    notificationManager = (NotificationManager) FacebookSdk.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    // The same fixed id is used every time, so each new notification replaces the
                    // last one.
                    notificationManager.notify(android.R.attr.id, notification);
                    databaseAdapter.deleteAllRecordByPipID(Pipid);

                    // Rebinding the list shows the new state of its items.
                    gridAdapter.notifyDataSetChanged();


                    File f = new File(path + CommonUtilities.SDCardPath + CommonUtilities.frames + CategoryName + "/temp/" + filename);

                    // The zip is unzipped into the category folder and the temp copy deleted, so
                    // the next preview check finds the theme installed.
                    unzip(f, path + CommonUtilities.SDCardPath + CommonUtilities.frames + CategoryName + "/");
                    f.delete();


                    progressBar2.setVisibility(View.GONE);
                    AppName.setText("Completed");
                    imgClose.setVisibility(View.VISIBLE);
                    // The dialog shows Completed, its close button returns, and the entry's
                    // download status is cleared in the database.
                    databaseAdapter.updateDwonloadStatus("false", Pipid);

                    // Start the next queued download, if any
                    stack.remove(0);
                    // A remaining queue head starts its own download at once, if a connection is
                    // available.
                    if (stack.size() > 0) {

                        if (cd.isConnectingToInternet()) {


                            String Categoryname = arrayList.get(stack.get(0)).getCategoryName();
                            String FileName = arrayList.get(stack.get(0)).getDirName().trim();
                            Categoryname = Categoryname.trim().replaceAll(" ", "%20");
                            FileName = FileName.trim().replaceAll(" ", "%20");

                            new DownloadPipFrame("http://frames.example/admin/AppsData/MagicEffects/" + CommonUtilities.PhotoFrame + "Normal/" + FileName, FileName.replace(" ", "%20"), arrayList.get(stack.get(0)).getCategoryName().replace(" ", "")).execute();
                        }


                    } else {
                        // Queue empty: the running flag clears, so the next tap on a missing theme
                        // starts a download, and all download records are removed.
                        currentDownloadingFlag = false;
                        Log.e("Test D", "Services Stop");
                        databaseAdapter.deleteAllRecord();


                    }

                } catch (Exception e) {
                    // Any failure, including a null result or an unzip error, shows Error and
                    // brings back the close button. It then drops the queue head, clears the
                    // running flag, rebinds the list and deletes the temp zip.
                    progressBar2.setVisibility(View.GONE);
                    AppName.setText("Error");
                    imgClose.setVisibility(View.VISIBLE);
                    databaseAdapter.updateDwonloadStatus("false", Pipid);
                    databaseAdapter.deleteAllRecord();
                    stack.remove(0);
                    currentDownloadingFlag = false;
                    gridAdapter.notifyDataSetChanged();
                    try {
                        File f = new File(path + CommonUtilities.SDCardPath + CommonUtilities.frames + CategoryName + "/temp/" + filename);
                        f.delete();
                    } catch (Exception e1) {

                    }

                    e.printStackTrace();

                }
            }
        }

        @Override
        public long getItemId(int position) {

            // Item ids are the positions.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position has its own view type, so RecyclerView only reuses a holder for the
            // same position.
            return position;
        }
    }
}
