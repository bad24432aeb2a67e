/*
 * Builds a photo-frame screen: it reads a frame package unpacked on external storage, draws its
 * optional background and frame images, and layers the user's picture through one filter-and-mask
 * pass per entry of the package's def.json. Square_doMasking loads those images and calls
 * startDecodingFrameData, which parses the "Masks" array into PosterizeBeans; doMasking then
 * starts a chain of finalGPUAssignAsyncTask runs, one per mask, that add masked views to
 * RL_MagicEffect and close the wait dialog at the end. Category buttons fill a horizontal list
 * from the database through GridAdapter, whose taps either switch to an unpacked frame or queue
 * its zip for download and unpacking. Many views, the mask list and the counters are static so the
 * static task and the static back-key, animation and file helpers can reach them, and they are
 * shared by every instance of the fragment.
 */
package com.mimeren.bestloveframes.Valentine.fragments.Valentine;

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
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.squareup.picasso.Picasso;
import com.mimeren.bestloveframes.CommonPlace.CommonAdsWithMediumRectangle;
import com.mimeren.bestloveframes.Dialog.ExitAppDialog;
import com.mimeren.bestloveframes.MaskableFrameLayout.MaskableFrameLayout;
import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Utils.AppPrefs;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.Utils.ConnectionDetector;
import com.mimeren.bestloveframes.Valentine.activity.MagicEffectFrameActivity;
import com.mimeren.bestloveframes.Valentine.fragments.XProFinalImageFragment;
import com.mimeren.bestloveframes.adapter.DatabaseAdapter;
import com.mimeren.bestloveframes.bean.PhotoFrameBeans;
import com.mimeren.bestloveframes.bean.PosterizeBeans;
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

/**
 * The fragment is the click listener for every button it wires up; onClick tells them apart by
 * view id.
 */
public class ValentineMainFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Stores the current frame choice: setPipId is given the category name and setPipName the zip
     * file name, and every frame path in this class is built from the two. It also supplies the
     * download base URL and the value readFileAsBase64String removes from file text.
     */
    public static AppPrefs appPrefs;
    public static RecyclerView Theme_recycler_view;
    static ImageView imgButtonImage;
    /**
     * 1 while the theme list is shown in place of the main menu, 0 otherwise; onClick and
     * ManageBackPrace use it to decide whether the check button saves the image or returns to the
     * menu.
     */
    static int MenuCounter;
    static LinearLayout LL_Wedding, LL_MainMenu, LL_Love, LL_Friendship, LL_Valentine;
    /**
     * Set in FindControls; DisplayHeight is read from the display width as well, so views and
     * bitmaps sized with the pair come out square, for example 1080 x 1080 on a screen 1080 pixels
     * wide.
     */
    static int DisplayWidth;
    static int DisplayHeight;
    private static ImageView imgBgMain;
    static ImageView imgframe, imgframeMain;
    /**
     * Index into arrayList of the mask the current finalGPUAssignAsyncTask is drawing;
     * onPostExecute advances it and sets it back to 0 after the last mask.
     */
    public static int counter;
    /**
     * Container that receives one inflated masked view per mask; it is emptied before a different
     * frame or a new picture is drawn.
     */
    public static RelativeLayout RL_MagicEffect;
    /**
     * Set to 1 when a download is started and back to 0 when the dialog's close button is tapped;
     * while it is 1, ManageBackPrace ignores the back key.
     */
    public static int DialogCounter;
    /**
     * Shared by flyOut and flyIn; each overwrites it with the animation it starts, and their end
     * handlers clear the listener of whatever animation it holds at that moment.
     */
    private static Animation animation;
    /**
     * GPU view that each mask pass loads the source picture into, applies the filter group to and
     * captures from; it is hidden when the whole chain finishes.
     */
    static GPUImageView GPUImageViewCroppedImage;
    /**
     * Layout whose drawing cache becomes CommonUtilities.FinalBitmap when the check button saves
     * the result.
     */
    private static RelativeLayout FL_ImageFinal;
    public static boolean SPFlag = true;
    /**
     * Rows of the chosen category, rebuilt by BindThemeData and handed to GridAdapter, which keeps
     * a reference to this same list.
     */
    private static ArrayList<PhotoFrameBeans> photoFrameBeans;
    DatabaseAdapter databaseAdapter;
    /**
     * Activity captured in onCreateView; the static helpers use it for dialogs, animations,
     * inflation and runOnUiThread, so none of them may run before onCreateView has set it.
     */
    private static Activity mContext;
    /**
     * Queue of adapter positions waiting for download, with the one being downloaded at index 0;
     * positions are added without duplicates and removed from the front when a download finishes
     * or fails.
     */
    ArrayList<Integer> stack;
    public static int AddCounter = 1;
    /**
     * Adapter last set by BindThemeData; the download task refreshes the list through this field
     * after each download.
     */
    GridAdapter gridAdapter;
    Display display;
    /**
     * External storage root, read once when the class loads; every frame path starts with it,
     * followed by CommonUtilities.SDCardPath and CommonUtilities.frames.
     */
    private static String path = Environment.getExternalStorageDirectory().toString();
    /**
     * Wait dialog created by showProgress and closed one second after dismissProgress is called;
     * only the most recently created dialog is held here.
     */
    private static ProgressDialog progress;
    Notification notification;
    NotificationManager notificationManager;
    TextView AddAppName;
    TextView AppName;
    LinearLayoutManager linearLayoutManager;
    /**
     * Buffer, connection, streams and byte count of the running download are kept on the fragment,
     * not on the task, so downloads run one after another: the adapter starts the next one only
     * from the previous task's onPostExecute.
     */
    private byte[] dataArray;
    private URL url;
    private URLConnection urlconnection;
    private InputStream inputstream;
    private OutputStream outputstream;
    private long totalSize = 0L;
    private int FileSize;
    /**
     * Database ID of the frame at the front of the download queue, set in onPostExecute and used
     * for that frame's status update.
     */
    String Pipid;
    LinearLayout LL_MainAddArea;
    public static GPUImageGaussianBlurFilter blurFilter;
    private static RelativeLayout RL_EditView, RL_GPU;
    public static GPUImageFilterGroup filterGroup;
    public static GPUImagePixelationFilter pixelationFilter;
    public static GPUImageSepiaFilter sepiaFilter;
    public static GPUImageSketchFilter sketchFilter;
    public static GPUImagePosterizeFilter posterizeFilter;
    /**
     * Mask settings parsed from def.json, one PosterizeBeans per entry of "Masks" in file order;
     * the mask chain draws them by counter.
     */
    static ArrayList<PosterizeBeans> arrayList;
    /**
     * Last download percentage published through onProgressUpdate, a whole number computed from
     * bytes read over content length.
     */
    public int currentProgress;
    /**
     * Mask entry currently being parsed; the parse loop reassigns it for each entry.
     */
    static JSONObject jsonObject;
    /**
     * Download dialog panel, flown in by CommonUtilities.flyinQualityDialog when a download starts
     * and out again when imgClose is tapped.
     */
    RelativeLayout progress_dialog;
    ImageView imgClose;
    private ConnectionDetector cd;
    ImageView imageview;
    ProgressBar progressBar2;
    TextView txtMessage;
    TextView txtClose;
    ImageView fl_adplaceholder1;
    ImageView imgMain, imgEdit;
    ImageView imgReset;
    /**
     * Edit toggle for imgReset: 0 shows the composed frame, 1 shows the movable original photo.
     */
    int Counter = 0;

    /**
     * Fills the theme list with the database rows of one category, then slides the main menu out
     * and the list in. A new LinearLayoutManager and GridAdapter are created on every call, so the
     * list starts at its first item; the download queue in stack survives because it belongs to
     * the fragment, not the adapter.
     */
    public void BindThemeData(String Category) {

        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Theme_recycler_view.setLayoutManager(linearLayoutManager);
        photoFrameBeans = new ArrayList<>();

        // The rows are copied into a fresh list, and the adapter created next keeps a reference to
        // this list.
        photoFrameBeans.addAll(databaseAdapter.getAllcategorydata(Category));
        gridAdapter = new GridAdapter(getActivity(), photoFrameBeans);
        Theme_recycler_view.setAdapter(gridAdapter);
        // flyOut hides LL_MainMenu once its exit animation ends, then shows Theme_recycler_view
        // and plays its entry animation.
        flyOut(LL_MainMenu, Theme_recycler_view);
    }


    /**
     * Loads a native ad into LL_MainAddArea; the adapter calls this when it opens the download
     * dialog.
     */
    public void NativeAddView() {
        CommonAdsWithMediumRectangle.NativeAdd(getActivity(), LL_MainAddArea);
    }

    /**
     * Inflates the screen and, in this order, initialises the Facebook SDK, the database,
     * preferences and mContext, finds the views, loads the banner, opens the wait dialog and
     * starts drawing the saved frame. mContext must be set before showProgress, and HeaderControls
     * and FindControls must run before Square_doMasking, which sizes views with DisplayWidth and
     * DisplayHeight and draws into imgBgMain and FL_ImageFinal. Any exception during setup is
     * printed and the view is still returned, possibly only partly wired.
     */
    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.magic_fragment_main, container, false);
        // The download task later takes FacebookSdk.getApplicationContext() to post its
        // notification, which relies on this initialisation having run.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        AppEventsLogger.activateApp(getActivity());

        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        databaseAdapter = new DatabaseAdapter(getActivity());
        // The mask list is reset here; startDecodingFrameData replaces it again before any mask is
        // drawn.
        arrayList = new ArrayList<>();
        cd = new ConnectionDetector(getActivity());
        appPrefs = new AppPrefs(getActivity());
        mContext = getActivity();
        try {
            HeaderControls(view);
            FindControls(view);
            RelativeLayout bannerContainer = (RelativeLayout) view.findViewById(R.id.adViewContainer);
            CommonAdsWithMediumRectangle.BannerAds(getActivity(), bannerContainer);
            // The dialog opened here is closed by dismissProgress after the last mask of the
            // chain, or straight away by doMasking when def.json yields no masks.
            showProgress();
            // Draws the frame last chosen, as stored in appPrefs; after the edit toggle recreates
            // the fragment, this call redraws that frame over the new CommonUtilities.bitmap.
            Square_doMasking(appPrefs.getPipName());
            // These download-dialog views are looked up after masking has started; the mask chain
            // begins only after doMasking's one-second delay and does not use them.
            progress_dialog = (RelativeLayout) view.findViewById(R.id.progress_dialog);
            LL_MainAddArea = (LinearLayout) view.findViewById(R.id.LL_MainAddArea);
            fl_adplaceholder1 = (ImageView) view.findViewById(R.id.fl_adplaceholder1);
            imgClose = (ImageView) view.findViewById(R.id.imgClose);
            imageview = (ImageView) view.findViewById(R.id.imageview);
            progressBar2 = (ProgressBar) view.findViewById(R.id.progressBar2);
            txtMessage = (TextView) view.findViewById(R.id.txtMessage);
            txtClose = (TextView) view.findViewById(R.id.txtClose);
            AppName = (TextView) view.findViewById(R.id.AppName);
            AddAppName = (TextView) view.findViewById(R.id.AddAppName);
            imgClose.setOnClickListener(this);
            progress_dialog.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Sets up the title bar: the heading in a font loaded from assets, the check button
     * imgButtonImage, and imgReset, shown with an edit icon, which onClick uses as the edit
     * toggle. imgBgMain is found here, so this must run before Square_doMasking.
     */
    private void HeaderControls(View view) {
        imgButtonImage = (ImageView) view.findViewById(R.id.imgButtonImage);
        imgBgMain = (ImageView) view.findViewById(R.id.imgBgMain);
        imgButtonImage.setVisibility(View.VISIBLE);
        TextView Heading = (TextView) view.findViewById(R.id.txtHeaderName);
        Typeface Font = Typeface.createFromAsset(getActivity().getAssets(), "font/Stainy_PersonalUseOnly.ttf");
        Heading.setTypeface(Font);
        Heading.setText("Photo Frames");
        imgReset = (ImageView) view.findViewById(R.id.imgReset);
        imgReset.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit));
        imgReset.setVisibility(View.VISIBLE);
        imgReset.setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.LL_Done)).setVisibility(View.VISIBLE);
        imgButtonImage.setOnClickListener(this);
    }

    /**
     * Finds the editing views, reads the display size into the static DisplayWidth and
     * DisplayHeight, sizes RL_GPU to them and hooks the four category rows to onClick. Drawing
     * caches are enabled on RL_MagicEffect, RL_GPU and FL_ImageFinal so their current pixels can
     * later be copied with getDrawingCache. stack is created here and the adapter's click handler
     * reads it, so no theme list may be bound before this has run.
     */
    private void FindControls(View view) {
        Theme_recycler_view = view.findViewById(R.id.Theme_recycler_view);
        try {
            display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayWidth = display.getWidth();
            DisplayHeight = display.getWidth();
            imgEdit = (ImageView) view.findViewById(R.id.imgEdit);
            imgMain = (ImageView) view.findViewById(R.id.imgMain);
            imgframe = (ImageView) view.findViewById(R.id.imgframe);
            imgframeMain = (ImageView) view.findViewById(R.id.imgframeMain);
            imgEdit.setOnClickListener(this);
            RL_MagicEffect = (RelativeLayout) view.findViewById(R.id.RL_MagicEffect);
            RL_MagicEffect.setDrawingCacheEnabled(true);
            RL_MagicEffect.buildDrawingCache();
            RL_GPU = (RelativeLayout) view.findViewById(R.id.RL_GPU);
            RelativeLayout.LayoutParams PullLayout = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
            RL_GPU.setLayoutParams(PullLayout);
            RL_GPU.setDrawingCacheEnabled(true);
            RL_GPU.buildDrawingCache();

            GPUImageViewCroppedImage = (GPUImageView) view.findViewById(R.id.GPUImageViewCroppedImage);
            FL_ImageFinal = (RelativeLayout) view.findViewById(R.id.FL_ImageFinal);
            FL_ImageFinal.setDrawingCacheEnabled(true);
            FL_ImageFinal.buildDrawingCache();

            RL_EditView = (RelativeLayout) view.findViewById(R.id.RL_EditView);
            LL_MainMenu = (LinearLayout) view.findViewById(R.id.LL_MainMenu);
            LL_Valentine = (LinearLayout) view.findViewById(R.id.LL_Valentine);
            LL_Love = (LinearLayout) view.findViewById(R.id.LL_Love);
            LL_Friendship = (LinearLayout) view.findViewById(R.id.LL_Friendship);
            LL_Wedding = (LinearLayout) view.findViewById(R.id.LL_Wedding);
            LL_Valentine.setOnClickListener(this);
            LL_Love.setOnClickListener(this);
            LL_Friendship.setOnClickListener(this);
            LL_Wedding.setOnClickListener(this);
            stack = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text of def.json for the frame stored in appPrefs, read from the root,
     * SDCardPath and frames folder followed by pipId, a slash, the pip name without .zip and
     * /def.json; pipId "Love" with pip name "F1.zip" ends in Love/F1/def.json. The buffer is sized
     * from available(), which for a local FileInputStream is the bytes left in the file, filled by
     * a single read and decoded as UTF-8. Any exception, such as a missing file, makes it return
     * null.
     */
    public static String loadFrameJSON() {
        String json = null;
        try {
            File file = new File(path + CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipId() +
                    "/" + appPrefs.getPipName().replaceAll(".zip", "") + "/def.json");


            InputStream is = new FileInputStream(file);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Draws the chosen frame's fixed layers and then starts the mask pass. bg.txt and f1.txt in
     * the frame folder are each optional: when present, the text is read through
     * readFileAsBase64String, Base64-decoded, decoded as an ARGB_8888 bitmap and stretched to the
     * working size; when absent, the matching views are hidden. Each layer has its own try, so a
     * broken background still lets the frame load, and startDecodingFrameData runs whatever
     * happened to either layer. The declared IOException never leaves the method, because the
     * outer catch takes every exception.
     */
    public void Square_doMasking(String Pipname) throws IOException {
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            RelativeLayout.LayoutParams PullLayout = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
            // FL_ImageFinal, the layout later captured as the final image, is fixed to the working
            // size before any layer is drawn into it.
            FL_ImageFinal.setLayoutParams(PullLayout);

            try {
                // replaceAll reads ".zip" as a regular expression, so its dot matches any
                // character; a name like F1.zip becomes the folder name F1.
                if (new File(path + CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipId() +
                        "/" + Pipname.replaceAll(".zip", "") + "/bg.txt").exists()) {


                    RelativeLayout.LayoutParams LP_bg = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    byte[] data = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames +
                            appPrefs.getPipId() + "/" + Pipname.replaceAll(".zip", "") + "/bg.txt"), Base64.DEFAULT);
                    Bitmap bgBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    bgBitmap = scaleBitmap(bgBitmap, DisplayWidth, DisplayHeight);
                    imgBgMain.setVisibility(View.VISIBLE);
                    imgBgMain.setLayoutParams(LP_bg);
                    imgBgMain.setImageBitmap(bgBitmap);

                } else {
                    imgBgMain.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (new File(path + CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipId() +
                        "/" + Pipname.replaceAll(".zip", "") + "/f1.txt").exists()) {


                    // The frame views are sized DisplayWidth by DisplayWidth, while the bitmap is
                    // stretched to DisplayWidth by DisplayHeight; with DisplayHeight taken from
                    // the width, both are the same square.
                    RelativeLayout.LayoutParams LP_frame = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
                    byte[] data = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames +
                            appPrefs.getPipId() + "/" + Pipname.replaceAll(".zip", "") + "/f1.txt"), Base64.DEFAULT);
                    Bitmap frameBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    frameBitmap = scaleBitmap(frameBitmap, DisplayWidth, DisplayHeight);
                    imgframe.setVisibility(View.VISIBLE);
                    // imgframe and imgframeMain show the same bitmap; imgframe is the copy that
                    // the edit toggle in onClick shows and hides.
                    imgframeMain.setVisibility(View.VISIBLE);
                    imgframe.setLayoutParams(LP_frame);
                    imgframe.setImageBitmap(frameBitmap);
                    RelativeLayout.LayoutParams LP_frame1 = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
                    imgframeMain.setLayoutParams(LP_frame1);
                    imgframeMain.setImageBitmap(frameBitmap);


                } else {
                    imgframeMain.setVisibility(View.GONE);
                    imgframe.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            startDecodingFrameData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stretches a bitmap to exactly newWidth x newHeight by scaling each axis on its own, so the
     * aspect ratio is not kept. The source is drawn through a scale matrix onto a new ARGB_8888
     * bitmap with bitmap filtering; a 540 x 960 source scaled to 1080 x 1080 gets scaleX 2.0 and
     * scaleY 1.125. A null source throws at getWidth.
     */
    public static Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth, int newHeight) {

        //get the original width and height
        int width = bitmapToScale.getWidth();
        int height = bitmapToScale.getHeight();
        // create a matrix for the manipulation
        float scaleX = (float) newWidth / width;
        float scaleY = (float) newHeight / height;

        // The source bitmap is left untouched; every caller here replaces its reference with the
        // returned bitmap.
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY, 0, 0);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmapToScale, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaledBitmap;

    }

    /**
     * Rebuilds arrayList from the "Masks" array of def.json and then hands over to doMasking. Each
     * array entry becomes one PosterizeBeans; every effect object (Blur, Pixelation, Sepia, the
     * Blend entries and so on) is read in its own try, so an entry lacking a key leaves only those
     * bean fields unset while the rest of the entry and later entries still load. For a blend
     * entry the keys are read as Status, Opacity, DefaultFile, so if a later key is missing the
     * earlier ones are already stored.
     */
    private void startDecodingFrameData() {
        try {

            arrayList = new ArrayList<>();
            if (arrayList.size() > 0) {
                arrayList.clear();
            }

            // If the JSON file cannot be read, loadFrameJSON returns null and the JSONObject
            // constructor throws. The outer catch then leaves arrayList empty, but doMasking is
            // still called afterwards.
            JSONArray jsonArray = new JSONObject(loadFrameJSON()).getJSONArray("Masks");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Entries are appended in array order, which is also the drawing order of the mask
                // chain, so each later mask's view is added to RL_MagicEffect after the earlier
                // ones.
                jsonObject = jsonArray.getJSONObject(i);
                PosterizeBeans posterizeBeans = new PosterizeBeans();
                try {
                    // A Blur object with Status but no Value stores the status only; the task then
                    // finds Status "ON", fails to parse the missing value and adds no blur filter,
                    // while still counting the mask as filtered.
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
                    // MaskName is the base name of the .txt file holding the mask image, read by
                    // the task from the bean's MaskName field.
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
                    // The JSON key here is BlendHardLight, and below it is BlendDisolve; def.json
                    // must use these exact spellings for the values to be read.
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

                arrayList.add(posterizeBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            doMasking(appPrefs.getPipName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits one second and then, on the thread that called it, either closes the wait dialog or
     * starts the first finalGPUAssignAsyncTask, which draws arrayList[counter] and chains itself
     * for the rest. The delay uses a Handler created on the calling thread, so this must be called
     * from a thread with a Looper; both callers here run on the main thread.
     */
    public void doMasking(String PIPNAME) throws IOException {
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            try {
                                // With no masks read from def.json there is nothing to draw, so
                                // only the dialog closes.
                                if (arrayList.isEmpty()) {
                                    dismissProgress();
                                } else {
                                    // The chain begins at the current counter, which the previous
                                    // chain set back to 0 when its last mask finished.
                                    new finalGPUAssignAsyncTask().execute();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Every click first increments AddCounter, then acts by view id: the four category rows open
     * their theme list and set MenuCounter to 1, the check button saves or goes back, imgReset
     * toggles edit mode and imgClose closes the download dialog. Other views that use this
     * listener, such as progress_dialog and imgEdit, only increment the counter.
     */
    @Override
    public void onClick(View v) {
        AddCounter++;
        switch (v.getId()) {
            case R.id.LL_Friendship:
                BindThemeData("Friendshipday");
                MenuCounter = 1;
                imgButtonImage.setImageResource(R.drawable.ic_true);
                break;
            case R.id.LL_Love:
                BindThemeData("Love");
                MenuCounter = 1;
                imgButtonImage.setImageResource(R.drawable.ic_true);
                break;
            case R.id.LL_Valentine:
                BindThemeData("Valentine");
                MenuCounter = 1;
                imgButtonImage.setImageResource(R.drawable.ic_true);
                break;
            case R.id.LL_Wedding:
                BindThemeData("Wedding");
                MenuCounter = 1;
                imgButtonImage.setImageResource(R.drawable.ic_true);
                break;
            case R.id.imgButtonImage:
                // With the main menu showing (MenuCounter 0) the check button saves:
                // FL_ImageFinal's current pixels become CommonUtilities.FinalBitmap and
                // XProFinalImageFragment replaces this fragment in MainContainer. With the theme
                // list showing, it only slides the list out and the menu back in.
                if (MenuCounter == 0) {
                    try {
                        CommonUtilities.FinalBitmap = Bitmap.createBitmap(FL_ImageFinal.getDrawingCache());
                        XProFinalImageFragment fragInfo = new XProFinalImageFragment();
                        getFragmentManager().beginTransaction().replace(R.id.MainContainer, fragInfo).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MenuCounter = 0;
                    imgButtonImage.setImageResource(R.drawable.ic_true);
                    flyOut(Theme_recycler_view, LL_MainMenu);
                }
                break;
            case R.id.imgReset: {

                // First tap enters edit mode: the composed layers and background are hidden, and
                // the original photo CommonUtilities.Orizanal is shown in imgMain with imgframe
                // over it, with MultiTouchListener handling touches on the photo; the check button
                // is hidden until editing ends.
                if (Counter == 0) {
                    Counter = 1;
                    RL_EditView.setVisibility(View.VISIBLE);
                    RL_MagicEffect.setVisibility(View.GONE);
                    imgBgMain.setVisibility(View.GONE);
                    imgMain.setVisibility(View.VISIBLE);
                    imgframe.setVisibility(View.VISIBLE);
                    imgButtonImage.setVisibility(View.GONE);
                    imgReset.setImageResource(R.drawable.ic_true);
                    imgMain.setOnTouchListener(new MultiTouchListener());
                    imgMain.setImageBitmap(CommonUtilities.Orizanal);

                } else {
                    // Second tap leaves edit mode: imgframe is hidden, then the edit area is
                    // copied into CommonUtilities.bitmap, which becomes the source picture of
                    // every mask pass. The composed views are emptied and, 200 ms later, a new
                    // ValentineMainFragment replaces this one so its onCreateView redraws the
                    // frame over the new picture.
                    Counter = 0;
                    imgframe.setVisibility(View.GONE);
                    RL_EditView.setDrawingCacheEnabled(true);
                    RL_EditView.buildDrawingCache();
                    CommonUtilities.bitmap = Bitmap.createBitmap(RL_EditView.getDrawingCache());
                    RL_MagicEffect.setVisibility(View.VISIBLE);
                    imgBgMain.setVisibility(View.VISIBLE);
                    imgMain.setVisibility(View.GONE);
                    imgEdit.setImageResource(R.drawable.ic_edit);
                    imgMain.setOnTouchListener(null);
                    RL_EditView.destroyDrawingCache();
                    try {

                        RL_MagicEffect.removeAllViews();
                        RL_GPU.removeAllViews();

                    } catch (Exception e) {
                    }
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    try {
                                        // getActivity() returns null if the fragment has been
                                        // detached during the 200 ms wait; the resulting exception
                                        // is printed and no replacement takes place.
                                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                        ValentineMainFragment newFragment;
                                        newFragment = new ValentineMainFragment();
                                        fragmentManager.beginTransaction().replace(R.id.MainContainer, newFragment).commit();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 200);


                }

            }
            break;
            // Resetting DialogCounter lets ManageBackPrace handle the back key again.
            case R.id.imgClose:
                DialogCounter = 0;
                CommonUtilities.flyOutQualityDialog(progress_dialog, getActivity());
                break;


        }
    }


    /**
     * Returning false leaves the event unconsumed, so a view given this listener keeps its own
     * touch handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }


    /**
     * Horizontal list of the frames in one category. Each row shows a preview, read from disk if
     * the frame is unpacked or loaded from the server if not, plus a progress overlay while its
     * position is queued in stack. Tapping an unpacked frame makes it the current frame and
     * redraws; tapping any other queues it, and a chain of DownloadPipFrame tasks downloads and
     * unpacks the queue from its front.
     */
    public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {
        private Context mContext;
        /**
         * Inside the adapter and its download task, arrayList means this list of PhotoFrameBeans,
         * which hides the fragment's static list of masks.
         */
        private ArrayList<PhotoFrameBeans> arrayList;
        private Activity activity;
        int w, pos;
        boolean rewardFlag = false;
        public boolean AddLoadedFlag = false;
        public ProgressDialog progressDialog;
        Display display;
        int height, width;

        public GridAdapter(Context appContext, ArrayList<PhotoFrameBeans> arrayList) {
            this.mContext = appContext;
            this.arrayList = arrayList;
            activity = (Activity) appContext;
            progressDialog = new ProgressDialog(appContext);
            progressDialog.setMessage("Loading Video AD...");
            progressDialog.setTitle("Advertisement");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            display = activity.getWindowManager().getDefaultDisplay();
            height = display.getHeight();  // deprecated
            width = display.getWidth();  // deprecated
            // w is 28 percent of the screen width in whole pixels, for example 302 on a screen
            // 1080 pixels wide.
            w = (width * 28) / 100;

        }

        @Override
        public GridAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pip_buttom_sub_adapter_layout, viewGroup, false);
            // mContext is replaced by the parent's context, which Picasso then uses to load the
            // previews.
            mContext = viewGroup.getContext();
            return new GridAdapter.ViewHolder(view);
        }

        /**
         * Fills one row: the preview image, the download icon when the frame's .webp preview is
         * not on disk, the queue overlay and the click handler. Rows whose category name is the
         * text "null", in any case, are not filled further. Every bind increments
         * CommonUtilities.Vidcounter.
         */
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int Main_position) {
            try {

                CommonUtilities.Vidcounter++;

                viewHolder.download_icon.setVisibility(View.VISIBLE);


                int j = Main_position;
                if (!arrayList.get(j).getCategoryName().equalsIgnoreCase("null")) {

                    viewHolder.card_view.setVisibility(View.VISIBLE);

                    // Frame folder relative to the storage root: the category without spaces, then
                    // the zip name without .zip. Category "Love Day" with dir "F1.zip" gives
                    // SDCardPath, frames, then LoveDay/F1, with the preview F1.webp inside it.
                    String destinationFilePath = CommonUtilities.SDCardPath + CommonUtilities.frames + "" +
                            "" + arrayList.get(j).getCategoryName().replace(" ", "") + "/" + arrayList.get(j).getDirName().replaceAll(".zip", "");

                    try {
                        // isFileFound is given the path without the storage root; whether this
                        // .webp preview exists is what the adapter uses, here and in the click
                        // handler, to treat a frame as downloaded.
                        boolean isFound = CommonUtilities.isFileFound(destinationFilePath, arrayList.get(j).getDirName().replaceAll(".zip", ".webp"));

                        if (isFound) {

                            viewHolder.download_icon.setVisibility(View.GONE);
                            String SDCardRoot = Environment.getExternalStorageDirectory().toString();
                            Uri myUri = Uri.fromFile(new File(SDCardRoot + CommonUtilities.SDCardPath + CommonUtilities.frames +
                                    arrayList.get(j).getCategoryName().replace(" ", "") + "/" + arrayList.get(j).getDirName().replaceAll(".zip", "") + "/" + arrayList.get(j).getDirName().replaceAll(".zip", ".webp")));
                            // Previews are resized to 128 x 128 whether they come from disk or
                            // from the server.
                            Picasso.with(mContext)
                                    .load(myUri)
                                    .resize(128, 128)
                                    .into(viewHolder.imageView);


                        } else {

                            // The remote preview keeps spaces in the category as %20 and swaps
                            // .zip for .jpg, e.g. the download URL, Preview, then
                            // Love%20Day/F1.jpg.
                            Picasso.with(mContext) // Context
                                    .load(appPrefs.getDownloadURL() +
                                            CommonUtilities.Preview +
                                            arrayList.get(j).getCategoryName().replace(" ", "%20") + "/" +
                                            arrayList.get(j).getDirName().replaceAll(".zip", ".jpg")) // URL/FILE
                                    .resize(128, 128)
                                    .into(viewHolder.imageView);

                        }

                        // stack holds positions, so a row shows its overlay for as long as its
                        // position is queued or downloading; the notifyDataSetChanged calls after
                        // each download rebind the rows and update the overlays.
                        if (stack.contains(j)) {
                            viewHolder.LL_Progress.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.LL_Progress.setVisibility(View.GONE);
                        }

                        // The click handler parses the row position back from this tag.
                        viewHolder.imageView.setTag("" + Main_position);
                        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    int Main_position = Integer.parseInt(v.getTag().toString());
                                    if (CommonUtilities.isFileFound(CommonUtilities.SDCardPath + CommonUtilities.frames +
                                            arrayList.get(Main_position).getCategoryName().replace(" ", "") +
                                            "/" + arrayList.get(Main_position).getDirName().replaceAll(".zip", ""), arrayList.get(Main_position).getDirName().replaceAll(".zip", ".webp"))) {


                                        // The choice is saved to appPrefs before redrawing because
                                        // Square_doMasking, loadFrameJSON and the mask task all
                                        // read the frame location from there.
                                        showProgress();
                                        appPrefs.setPipId(arrayList.get(Main_position).getCategoryName());
                                        appPrefs.setPipName(arrayList.get(Main_position).getDirName());

                                        try {
                                            // Masks of the previous frame are removed first, since
                                            // each mask pass adds its own view to RL_MagicEffect.
                                            RL_MagicEffect.removeAllViews();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The redraw is posted 500 ms after the wait dialog opens
                                        // and runs on the main thread.
                                        new android.os.Handler().postDelayed(
                                                new Runnable() {
                                                    public void run() {
                                                        try {
                                                            Square_doMasking(appPrefs.getPipName());

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }, 500);

                                    } else {

                                        // A position is queued only once; further taps while it
                                        // waits add nothing.
                                        if (!stack.contains(Main_position)) {
                                            stack.add(Main_position);
                                        }

                                        // A tap starts a download only when no chain is running,
                                        // and it starts with stack[0], the oldest queued position,
                                        // which need not be the tapped one. Later queued frames
                                        // are started from onPostExecute of the previous download.
                                        if (!currentDownloadingFlag) {
                                            currentDownloadingFlag = true;
                                            String CategoryName = arrayList.get(stack.get(0)).getCategoryName();
                                            String dirname = arrayList.get(stack.get(0)).getDirName();
                                            // Spaces become %20 for the URL: category "Love Day"
                                            // and file "F 1.zip" give the download URL,
                                            // PhotoFrame, then Love%20Day/F%201.zip, while the zip
                                            // is saved under the category name with spaces
                                            // removed.
                                            String DirName = CategoryName.trim().replaceAll(" ", "%20");
                                            String FileName = dirname.trim().replaceAll(" ", "%20");
                                            String Purl = appPrefs.getDownloadURL() + CommonUtilities.PhotoFrame + DirName + "/" + FileName;
                                            try {
                                                DialogCounter = 1;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            CommonUtilities.flyinQualityDialog(progress_dialog, getActivity());
                                            imgClose.setVisibility(View.INVISIBLE);
                                            NativeAddView();
                                            progressBar2.setVisibility(View.VISIBLE);
                                            AppName.setText("Downloading...");
                                            new DownloadPipFrame(Purl, FileName.replace(" ", "%20"), arrayList.get(stack.get(0)).getCategoryName().replace(" ", "")).execute();
                                        }
                                        viewHolder.LL_Progress.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        });
                    } catch (Exception Ex) {
                        Ex.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            protected ImageView imageView, download_icon, lock;
            FrameLayout card_view, LL_Progress;

            public ViewHolder(View view) {
                super(view);
                imageView = (ImageView) itemView.findViewById(R.id.ThemePreviewImage);
                download_icon = (ImageView) itemView.findViewById(R.id.download_icon);
                LL_Progress = (FrameLayout) itemView.findViewById(R.id.LL_Progress);
                lock = (ImageView) itemView.findViewById(R.id.lock);
                card_view = (FrameLayout) itemView.findViewById(R.id.card_view);
            }
        }

        /**
         * True while a download chain is running. It is reset when the queue empties after a
         * successful download, or when a download fails.
         */
        boolean currentDownloadingFlag = false;

        /**
         * Makes sure the temp folder, SDCardPath, frames, DirName, then /temp/, exists under the
         * storage root and returns the full path of FileName inside it; downloads are written
         * there before unpacking.
         */
        public String isDirFound(String FileName, String DirName) {
            String SDCardRoot = Environment.getExternalStorageDirectory().toString();
            File file = new File(SDCardRoot + CommonUtilities.SDCardPath + CommonUtilities.frames + DirName + "/temp/");
            if (!file.exists()) {
                file.mkdirs();
            }
            return Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.frames + DirName + "/temp/" + FileName;
        }

        /**
         * Unpacks every entry of the zip at zipFilePath under unzipAtLocation, creating folders as
         * needed, overwriting files of the same name and copying data in 8 KB chunks. Each entry's
         * canonical path must be the target folder itself or lie under it; an entry named ../x
         * resolves outside and stops the whole extraction with an IOException, leaving files
         * written before it in place. A folder that cannot be created raises
         * FileNotFoundException, and both streams are closed in finally blocks on success and
         * failure.
         */
        public void unzip(File zipFilePath, String unzipAtLocation) throws IOException {
            ZipInputStream zipStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFilePath)));
            try {
                byte[] buffer = new byte[8192];
                // Canonical paths resolve .. segments and symbolic links, so the check below
                // compares the locations files would really be written to.
                String basePath = new File(unzipAtLocation).getCanonicalPath();
                ZipEntry entry;
                while ((entry = zipStream.getNextEntry()) != null) {
                    File outputFile = new File(unzipAtLocation, entry.getName());
                    String outputPath = outputFile.getCanonicalPath();
                    // The separator is appended so that a sibling folder whose name merely starts
                    // with the base name, such as frames2 next to frames, does not pass the check.
                    if (!outputPath.equals(basePath) && !outputPath.startsWith(basePath + File.separator)) {
                        throw new IOException("Zip entry is outside of the target directory: " + entry.getName());
                    }
                    File dir = entry.isDirectory() ? outputFile : outputFile.getParentFile();
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                    }
                    if (entry.isDirectory()) {
                        continue;
                    }
                    FileOutputStream outputStream = new FileOutputStream(outputFile);
                    try {
                        int read;
                        while ((read = zipStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, read);
                        }
                    } finally {
                        outputStream.close();
                    }
                }
            } finally {
                zipStream.close();
            }
        }

        /**
         * Downloads one frame zip into its category's temp folder, then, in onPostExecute on the
         * main thread, updates the database, unpacks the zip, deletes it and starts the next
         * queued download.
         */
        public class DownloadPipFrame extends AsyncTask<String, String, String> {
            String MainURL;
            String CategoryName;

            String filename;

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
                    // Without a connection, or when the zip is already in temp, nothing is fetched
                    // and MainURL is still returned, so onPostExecute goes straight on to the
                    // unpack step.
                    if (cd.isConnectingToInternet()) {
                        File ZipPath = new File(path + CommonUtilities.SDCardPath + CommonUtilities.frames + CategoryName + "/temp/" + filename);
                        if (!ZipPath.exists()) {
                            Log.e("Preview ", "Downloaded ... ");
                            dataArray = new byte[1024];
                            url = new URL(MainURL);
                            urlconnection = url.openConnection();
                            urlconnection.connect();
                            // The length comes from this first connection, while the bytes are
                            // read from a second stream opened by url.openStream().
                            FileSize = urlconnection.getContentLength();
                            inputstream = new BufferedInputStream(url.openStream());
                            outputstream = new FileOutputStream(isDirFound(filename, CategoryName));
                            int read;
                            while ((read = inputstream.read(dataArray)) != -1) {
                                totalSize += read;
                                // Progress is bytes so far times 100 divided by the length,
                                // computed in long: 512000 of 1024000 bytes publishes "50".
                                publishProgress("" + (int) ((totalSize * 100) / FileSize));
                                outputstream.write(dataArray, 0, read);
                            }
                            outputstream.flush();
                            outputstream.close();
                            inputstream.close();
                            // totalSize is a field shared across downloads, so it is reset for the
                            // next file (the catch resets it after a failure).
                            totalSize = 0;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The output and input streams of the failed copy are closed quietly before
                    // the task reports failure.
                    CommonUtilities.closeQuietly(outputstream, inputstream);
                    totalSize = 0;
                    // A failed download returns null, and onPostExecute reports the error.
                    return null;
                }
                return MainURL;
            }

            @Override
            protected void onProgressUpdate(String... progress) {
                // Runs on the main thread; the text is the whole-number percentage built in
                // doInBackground.
                currentProgress = Integer.parseInt(progress[0]);
            }

            /**
             * On success it posts a completion notification, marks the dialog completed, updates
             * the database for the queue front, refreshes the list, unpacks the zip into the
             * category folder, deletes the zip and moves on to the next queued frame. Any
             * exception, including the one thrown for a null result, takes the catch path, which
             * shows Error, drops the front of the queue, resets the flag and deletes the temp zip.
             */
            @SuppressLint("NewApi")
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                try {
                    if (result == null) {
                        throw new IOException("Download failed: " + MainURL);
                    }
                    // Pipid is read from the queue front before stack.remove(0) below, so both
                    // database updates refer to the frame just downloaded.
                    Pipid = arrayList.get(stack.get(0)).getID();
                    Intent intent = new Intent();
                    // The notification uses the older Notification constructor with a custom
                    // RemoteViews layout, opens an empty Intent and is removed when tapped because
                    // of FLAG_AUTO_CANCEL.
                    PendingIntent pendingNotificationIntent = PendingIntent.getActivity(FacebookSdk.getApplicationContext(), 0, intent, 0);
                    notification = new Notification(R.drawable.ic_file_download, "Downloading file", System.currentTimeMillis());
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    notification.contentView = new RemoteViews(FacebookSdk.getApplicationContext().getPackageName(), R.layout.upload_completed);
                    notification.contentIntent = pendingNotificationIntent;
                    notification.contentView.setTextViewText(R.id.status_text, "Theme Downloading Successfully");
                    notification.contentView.setTextViewText(R.id.Progress_status_text, "Downloaded : " + this.filename.replace("%20", " "));
                    notificationManager = (NotificationManager) FacebookSdk.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(android.R.attr.id, notification);

                    progressBar2.setVisibility(View.GONE);
                    AppName.setText("Completed");
                    imgClose.setVisibility(View.VISIBLE);
                    databaseAdapter.deleteAllRecordByPipID(Pipid);
                    gridAdapter.notifyDataSetChanged();
                    File ZipPath = new File(path + CommonUtilities.SDCardPath + CommonUtilities.frames + CategoryName + "/temp/" + this.filename);
                    // Entries are unpacked relative to the category folder, the same folder that
                    // holds temp/, and the zip is deleted only after unpacking succeeds.
                    unzip(ZipPath, path + CommonUtilities.SDCardPath + CommonUtilities.frames + CategoryName + "/");
                    ZipPath.delete();
                    databaseAdapter.updateDwonloadStatus("false", Pipid);
                    stack.remove(0);
                    if (stack.size() > 0) {
                        if (cd.isConnectingToInternet()) {
                            String CategoryName = arrayList.get(stack.get(0)).getCategoryName();
                            String dirname = arrayList.get(stack.get(0)).getDirName();
                            String DirName = CategoryName.trim().replaceAll(" ", "%20");
                            String FileName = dirname.trim().replaceAll(" ", "%20");
                            String Purl = appPrefs.getDownloadURL() +
                                    CommonUtilities.PhotoFrame + DirName + "/" + FileName;
                            new DownloadPipFrame(Purl, FileName.replace(".zip", ""), arrayList.get(stack.get(0)).getCategoryName().replace(" ", "")).execute();
                        }
                    } else {
                        currentDownloadingFlag = false;
                        Log.e("Test D", "Services Stop");
                        databaseAdapter.deleteAllRecord();
                    }


                } catch (Exception e) {
                    progressBar2.setVisibility(View.GONE);
                    AppName.setText("Error");
                    imgClose.setVisibility(View.VISIBLE);
                    databaseAdapter.updateDwonloadStatus("false", Pipid);
                    databaseAdapter.deleteAllRecord();
                    // On failure the front of the queue is removed and the flag reset, so the next
                    // tap starts a download again.
                    stack.remove(0);
                    currentDownloadingFlag = false;
                    gridAdapter.notifyDataSetChanged();
                    try {
                        // Removing the temp zip matters because doInBackground skips the download
                        // when that file already exists; without this, a later tap would go
                        // straight to unpacking the same file.
                        File file = new File(path + CommonUtilities.SDCardPath + CommonUtilities.frames + CategoryName + "/temp/" + this.filename);
                        file.delete();
                    } catch (Exception er) {
                    }
                    e.printStackTrace();
                }
            }
        }

        @Override
        public long getItemId(int position) {
            // Item IDs are simply the positions.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so RecyclerView reuses a row holder only for
            // that same position and a holder never carries another frame's preview or overlay.
            return position;
        }
    }


    /**
     * Draws one mask, arrayList[counter], then starts a new task for the next index until all
     * masks are done. The view and GPU work is posted to the main thread with runOnUiThread before
     * doInBackground returns, so it is queued ahead of onPostExecute. For the mask it builds a
     * GPUImageFilterGroup from the bean's settings that are ON, renders CommonUtilities.bitmap
     * through it, clips the result with the mask image in a MaskableFrameLayout and adds that
     * layout to RL_MagicEffect.
     */
    public static class finalGPUAssignAsyncTask extends AsyncTask<Void, Void, Void> {
        String PipName;
        PosterizeBeans currentBean;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Frame folder relative to frames: pipId, a slash, then the pip name trimmed and
            // without .zip, for example Love/F1.
            PipName = appPrefs.getPipId() + "/" + appPrefs.getPipName().trim().replaceAll(".zip", "");
            mContext.runOnUiThread(new Runnable() {

                @SuppressLint("ClickableViewAccessibility")
                @Override
                public void run() {
                    // Each pass starts again from the unfiltered CommonUtilities.bitmap with a new
                    // filter group, so one mask's filters never carry over into another mask's
                    // image.
                    GPUImageViewCroppedImage.setImage(Bitmap.createBitmap(CommonUtilities.bitmap));
                    filterGroup = new GPUImageFilterGroup();
                    // Filters are added in the fixed order of the blocks below, not the order of
                    // keys in def.json, and the group applies them in the order they were added.
                    currentBean = arrayList.get(counter);
                    boolean anyFilter = false;
                    try {
                        // Each block compares the status with "ON" case-sensitively; if the getter
                        // returns null, equals throws and the outer catch skips the effect. If the
                        // status is ON but building the filter fails, the inner catch drops that
                        // filter while anyFilter is still set to true.
                        if (currentBean.getBlurStatus().equals("ON")) {
                            try {
                                // Blur Value must parse as an int: "2" works, "2.5" throws and no
                                // blur is added.
                                float BlurValue = Integer.parseInt(currentBean.getBlurValue());
                                blurFilter = new GPUImageGaussianBlurFilter(BlurValue);
                                filterGroup.addFilter(blurFilter);
                            } catch (Exception e) {
                            }
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }


                    try {
                        if (currentBean.getGrayscaleStatus().equals("ON")) {
                            try {
                                // Grayscale is done as a saturation filter at 0.
                                GPUImageSaturationFilter mGPUImageSaturationFilter = new GPUImageSaturationFilter(0);
                                filterGroup.addFilter(mGPUImageSaturationFilter);

                            } catch (Exception e) {
                            }
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }

                    try {
                        if (currentBean.getBlendScreenStatus().equals("ON")) {
                            try {


                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                // A blend's second image is its DefaultFile plus ".txt" in the
                                // frame folder, read and decoded like the mask and frame images
                                // and stretched to the working size.
                                byte[] data = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendScreenDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                bmp = scaleBitmap(bmp, DisplayWidth, DisplayHeight);
                                GPUImageScreenBlendFilter filter1 = new GPUImageScreenBlendFilter();
                                // Opacity is parsed as an int and applied to the overlay's alpha
                                // by adjustOpacity before the bitmap is handed to the blend
                                // filter.
                                bmp = adjustOpacity(bmp, Integer.parseInt(currentBean.getBlendScreenOpacity()));
                                filter1.setBitmap(bmp);
                                filterGroup.addFilter(filter1);

                            } catch (Exception e) {
                            }
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }


                    try {

                        if (currentBean.getPixelationStatus().equals("ON")) {
                            try {


                                pixelationFilter = new GPUImagePixelationFilter();
                                // Pixelation Value is parsed as a float, so decimals are accepted
                                // here, unlike Blur and Posterize, which need whole numbers.
                                pixelationFilter.setPixel(Float.parseFloat(currentBean.getPixelationValue()));
                                filterGroup.addFilter(pixelationFilter);

                            } catch (Exception e) {
                            }
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }


                    try {
                        if (currentBean.getSepiaStatus().equals("ON")) {
                            try {

                                // Sepia is applied at intensity 1.
                                sepiaFilter = new GPUImageSepiaFilter(1);
                                filterGroup.addFilter(sepiaFilter);

                            } catch (Exception e) {
                            }
                            anyFilter = true;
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
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }

                    try {
                        if (currentBean.getPosterizeStatus().equals("ON")) {
                            try {

                                // Posterize Value is the number of colour levels and must parse as
                                // an int.
                                posterizeFilter = new GPUImagePosterizeFilter(Integer.parseInt(currentBean.getPosterizeValue()));
                                filterGroup.addFilter(posterizeFilter);

                            } catch (Exception e) {
                            }
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }


                    try {
                        if (currentBean.getBlendDifferenceStatus().equals("ON")) {
                            try {


                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] data = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendDifferenceDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                bmp = scaleBitmap(bmp, DisplayWidth, DisplayHeight);

                                GPUImageDifferenceBlendFilter filter1 = new GPUImageDifferenceBlendFilter();
                                bmp = adjustOpacity(bmp, Integer.parseInt(currentBean.getBlendDifferenceOpacity()));
                                filter1.setBitmap(bmp);

                                filterGroup.addFilter(filter1);


                            } catch (Exception e) {
                            }
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }


                    try {
                        if (currentBean.getBlendColorBurnStatus().equals("ON")) {
                            try {


                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] data = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendColorBurnDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                bmp = scaleBitmap(bmp, DisplayWidth, DisplayHeight);

                                GPUImageColorBurnBlendFilter filter1 = new GPUImageColorBurnBlendFilter();
                                bmp = adjustOpacity(bmp, Integer.parseInt(currentBean.getBlendColorBurnOpacity()));
                                filter1.setBitmap(bmp);

                                filterGroup.addFilter(filter1);


                            } catch (Exception e) {
                            }
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }

                    try {
                        if (currentBean.getBlendDodgeStatus().equals("ON")) {
                            try {


                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] data = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendDodgeDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                bmp = scaleBitmap(bmp, DisplayWidth, DisplayHeight);

                                GPUImageColorDodgeBlendFilter filter1 = new GPUImageColorDodgeBlendFilter();
                                bmp = adjustOpacity(bmp, Integer.parseInt(currentBean.getBlendDodgeOpacity()));
                                filter1.setBitmap(bmp);

                                filterGroup.addFilter(filter1);


                            } catch (Exception e) {
                            }
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }


                    try {
                        if (currentBean.getBlendDarkenStatus().equals("ON")) {
                            try {


                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] data = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendDarkenDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                bmp = scaleBitmap(bmp, DisplayWidth, DisplayHeight);

                                GPUImageDarkenBlendFilter filter1 = new GPUImageDarkenBlendFilter();
                                bmp = adjustOpacity(bmp, Integer.parseInt(currentBean.getBlendDarkenOpacity()));
                                filter1.setBitmap(bmp);

                                filterGroup.addFilter(filter1);


                            } catch (Exception e) {
                            }
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }

                    try {
                        if (currentBean.getBlendDisolveStatus().equals("ON")) {
                            try {


                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] data = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendDisolveDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                bmp = scaleBitmap(bmp, DisplayWidth, DisplayHeight);

                                GPUImageDissolveBlendFilter filter1 = new GPUImageDissolveBlendFilter();
                                bmp = adjustOpacity(bmp, Integer.parseInt(currentBean.getBlendDisolveOpacity()));
                                filter1.setBitmap(bmp);

                                filterGroup.addFilter(filter1);


                            } catch (Exception e) {
                            }
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }


                    try {
                        if (currentBean.getBlendExclusionStatus().equals("ON")) {
                            try {


                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] data = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendExclusionDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                bmp = scaleBitmap(bmp, DisplayWidth, DisplayHeight);

                                GPUImageExclusionBlendFilter filter1 = new GPUImageExclusionBlendFilter();
                                bmp = adjustOpacity(bmp, Integer.parseInt(currentBean.getBlendExclusionOpacity()));
                                filter1.setBitmap(bmp);

                                filterGroup.addFilter(filter1);


                            } catch (Exception e) {
                            }
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }


                    try {
                        if (currentBean.getBlendHeardLightStatus().equals("ON")) {
                            try {


                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] data = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendHeardLightDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                bmp = scaleBitmap(bmp, DisplayWidth, DisplayHeight);

                                GPUImageHardLightBlendFilter filter1 = new GPUImageHardLightBlendFilter();
                                bmp = adjustOpacity(bmp, Integer.parseInt(currentBean.getBlendHeardLightOpacity()));
                                filter1.setBitmap(bmp);

                                filterGroup.addFilter(filter1);


                            } catch (Exception e) {
                            }
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }

                    try {
                        if (currentBean.getBlendLightenStatus().equals("ON")) {
                            try {


                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] data = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendLightenDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                bmp = scaleBitmap(bmp, DisplayWidth, DisplayHeight);

                                GPUImageLightenBlendFilter filter1 = new GPUImageLightenBlendFilter();
                                bmp = adjustOpacity(bmp, Integer.parseInt(currentBean.getBlendLightenOpacity()));
                                filter1.setBitmap(bmp);

                                filterGroup.addFilter(filter1);


                            } catch (Exception e) {
                            }
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }

                    try {
                        if (currentBean.getBlendAddStatus().equals("ON")) {
                            try {


                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] data = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendAddDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                bmp = scaleBitmap(bmp, DisplayWidth, DisplayHeight);

                                GPUImageAddBlendFilter filter1 = new GPUImageAddBlendFilter();
                                bmp = adjustOpacity(bmp, Integer.parseInt(currentBean.getBlendAddOpacity()));
                                filter1.setBitmap(bmp);

                                filterGroup.addFilter(filter1);


                            } catch (Exception e) {
                            }
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }


                    try {
                        if (currentBean.getBlendDivideStatus().equals("ON")) {
                            try {


                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] data = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendDivideDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                bmp = scaleBitmap(bmp, DisplayWidth, DisplayHeight);

                                GPUImageDivideBlendFilter filter1 = new GPUImageDivideBlendFilter();
                                bmp = adjustOpacity(bmp, Integer.parseInt(currentBean.getBlendDivideOpacity()));
                                filter1.setBitmap(bmp);

                                filterGroup.addFilter(filter1);


                            } catch (Exception e) {
                            }
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }


                    try {
                        if (currentBean.getBlendMultiplyStatus().equals("ON")) {
                            try {


                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] data = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendMultiplyDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                bmp = scaleBitmap(bmp, DisplayWidth, DisplayHeight);

                                GPUImageMultiplyBlendFilter filter1 = new GPUImageMultiplyBlendFilter();
                                bmp = adjustOpacity(bmp, Integer.parseInt(currentBean.getBlendMultiplyOpacity()));
                                filter1.setBitmap(bmp);

                                filterGroup.addFilter(filter1);


                            } catch (Exception e) {
                            }
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }


                    try {
                        if (currentBean.getBlendOverlayStatus().equals("ON")) {
                            try {


                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] data = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendOverlayDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                bmp = scaleBitmap(bmp, DisplayWidth, DisplayHeight);

                                GPUImageOverlayBlendFilter filter1 = new GPUImageOverlayBlendFilter();
                                bmp = adjustOpacity(bmp, Integer.parseInt(currentBean.getBlendOverlayOpacity()));
                                filter1.setBitmap(bmp);

                                filterGroup.addFilter(filter1);


                            } catch (Exception e) {
                            }
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }


                    try {
                        if (currentBean.getBlendColorStatus().equals("ON")) {
                            try {


                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] data = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendColorDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                bmp = scaleBitmap(bmp, DisplayWidth, DisplayHeight);

                                GPUImageColorBlendFilter filter1 = new GPUImageColorBlendFilter();
                                bmp = adjustOpacity(bmp, Integer.parseInt(currentBean.getBlendColorOpacity()));
                                filter1.setBitmap(bmp);

                                filterGroup.addFilter(filter1);


                            } catch (Exception e) {
                            }
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }


                    try {
                        if (currentBean.getBlendHueStatus().equals("ON")) {
                            try {


                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] data = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendHueDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                bmp = scaleBitmap(bmp, DisplayWidth, DisplayHeight);

                                GPUImageHueBlendFilter filter1 = new GPUImageHueBlendFilter();
                                bmp = adjustOpacity(bmp, Integer.parseInt(currentBean.getBlendHueOpacity()));
                                filter1.setBitmap(bmp);

                                filterGroup.addFilter(filter1);


                            } catch (Exception e) {
                            }
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }


                    try {
                        if (currentBean.getBlendSaturationStatus().equals("ON")) {
                            try {


                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] data = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendSaturationDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                bmp = scaleBitmap(bmp, DisplayWidth, DisplayHeight);

                                GPUImageSaturationBlendFilter filter1 = new GPUImageSaturationBlendFilter();
                                bmp = adjustOpacity(bmp, Integer.parseInt(currentBean.getBlendSaturationOpacity()));
                                filter1.setBitmap(bmp);

                                filterGroup.addFilter(filter1);


                            } catch (Exception e) {
                            }
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }

                    try {
                        if (currentBean.getBlendLuminosityStatus().equals("ON")) {
                            try {


                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] data = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendLuminosityDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                bmp = scaleBitmap(bmp, DisplayWidth, DisplayHeight);

                                GPUImageLuminosityBlendFilter filter1 = new GPUImageLuminosityBlendFilter();
                                bmp = adjustOpacity(bmp, Integer.parseInt(currentBean.getBlendLuminosityOpacity()));
                                filter1.setBitmap(bmp);

                                filterGroup.addFilter(filter1);


                            } catch (Exception e) {
                            }
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }


                    try {
                        if (currentBean.getBlendLinearBurnStatus().equals("ON")) {
                            try {


                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] data = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendLinearBurnDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                bmp = scaleBitmap(bmp, DisplayWidth, DisplayHeight);

                                GPUImageLinearBurnBlendFilter filter1 = new GPUImageLinearBurnBlendFilter();
                                bmp = adjustOpacity(bmp, Integer.parseInt(currentBean.getBlendLinearBurnOpacity()));
                                filter1.setBitmap(bmp);

                                filterGroup.addFilter(filter1);


                            } catch (Exception e) {
                            }
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }

                    try {
                        if (currentBean.getBlendSoftLightStatus().equals("ON")) {
                            try {


                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] data = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendSoftLightDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                bmp = scaleBitmap(bmp, DisplayWidth, DisplayHeight);

                                GPUImageSoftLightBlendFilter filter1 = new GPUImageSoftLightBlendFilter();
                                bmp = adjustOpacity(bmp, Integer.parseInt(currentBean.getBlendSoftLightOpacity()));
                                filter1.setBitmap(bmp);

                                filterGroup.addFilter(filter1);


                            } catch (Exception e) {
                            }
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }


                    try {
                        if (currentBean.getBlendSubtractStatus().equals("ON")) {
                            try {


                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] data = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.getBlendSubtractDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                bmp = scaleBitmap(bmp, DisplayWidth, DisplayHeight);

                                GPUImageSubtractBlendFilter filter1 = new GPUImageSubtractBlendFilter();
                                bmp = adjustOpacity(bmp, Integer.parseInt(currentBean.getBlendSubtractOpacity()));
                                filter1.setBitmap(bmp);

                                filterGroup.addFilter(filter1);


                            } catch (Exception e) {
                            }
                            anyFilter = true;
                        }
                    } catch (Exception e) {
                    }

                    try {

                        Bitmap childBitmapFinal;
                        // Only when some status was ON is the GPU view given the group, rendered
                        // and captured; otherwise the unfiltered picture is used as it is.
                        if (anyFilter) {
                            GPUImageViewCroppedImage.setFilter(filterGroup);
                            // capture() reads back what the GPU view rendered, and the copy made
                            // from it is the image the mask clips.
                            childBitmapFinal = Bitmap.createBitmap(GPUImageViewCroppedImage.capture());
                        } else
                            childBitmapFinal = CommonUtilities.bitmap;

                        ImageView imgCroppdImage;
                        MaskableFrameLayout imgMaskableFrameLayout;
                        // A fresh mask layout is inflated for every mask, so each pass adds its
                        // own child to RL_MagicEffect.
                        View view = mContext.getLayoutInflater().inflate(R.layout.clg_layout_mask_raw1, null, false);
                        imgCroppdImage = view.findViewById(R.id.imgCroppdImage);

                        // The picture view and the mask layout both take the working size, and the
                        // mask image is stretched to the same size, so mask and picture line up
                        // pixel for pixel.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayWidth, DisplayHeight);
                        imgCroppdImage.setLayoutParams(layoutParams);
                        imgCroppdImage.setAdjustViewBounds(true);
                        imgMaskableFrameLayout = view.findViewById(R.id.imgMaskableFrameLayout);
                        FrameLayout.LayoutParams FLParams = new FrameLayout.LayoutParams(DisplayWidth, DisplayHeight);
                        imgMaskableFrameLayout.setLayoutParams(FLParams);
                        imgMaskableFrameLayout.setDrawingCacheEnabled(true);
                        imgMaskableFrameLayout.buildDrawingCache();

                        imgCroppdImage.setImageBitmap(childBitmapFinal);
                        // The picture can be moved by touch only when the frame has at most one
                        // mask and no effect; with several masks or any effect it stays fixed.
                        if (arrayList.size() <= 1 && !anyFilter)
                            imgCroppdImage.setOnTouchListener(new MultiTouchListener());
                        else
                            imgCroppdImage.setOnTouchListener(null);

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // The mask image is read from MaskName plus ".txt"; if reading or decoding
                        // fails, the catch prints the error and this mask's view is not added,
                        // while the chain still continues in onPostExecute.
                        byte[] data = Base64.decode(readFileAsBase64String(path + CommonUtilities.SDCardPath + CommonUtilities.frames + PipName + "/" + currentBean.MaskName + ".txt"), Base64.DEFAULT);
                        CommonUtilities.mBitmapBrush = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                        CommonUtilities.mBitmapBrush = scaleBitmap(CommonUtilities.mBitmapBrush, DisplayWidth, DisplayHeight);
                        BitmapDrawable mBrush = new BitmapDrawable(mContext.getResources(), CommonUtilities.mBitmapBrush);
                        imgMaskableFrameLayout.setMask(mBrush);
                        // After setMask the drawable holds the mask bitmap, and the shared static
                        // reference is cleared.
                        CommonUtilities.mBitmapBrush = null;
                        RL_MagicEffect.addView(view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs after the posted drawing work, so the next index starts only once this mask's
            // view is in place. With three masks, counter goes 0, 1, 2; after the third pass it
            // returns to 0, the container is sized to the working area, the GPU view is hidden and
            // the wait dialog closes.
            if (arrayList.size() > counter + 1) {
                counter++;
                new finalGPUAssignAsyncTask().execute();
            } else {
                counter = 0;
                RelativeLayout.LayoutParams RL_MagicEffectLayout = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                RL_MagicEffect.setLayoutParams(RL_MagicEffectLayout);
                GPUImageViewCroppedImage.setVisibility(View.GONE);
                dismissProgress();
            }
        }

    }


    /**
     * Back-key handling: while a download dialog is up (DialogCounter 1) the key does nothing;
     * with the theme list showing it returns to the main menu; otherwise it asks in an
     * ExitAppDialog, whose Yes button finishes MagicEffectFrameActivity.activity and whose No
     * button only closes the dialog.
     */
    public static void ManageBackPrace() {
        if (DialogCounter != 1) {
            if (MenuCounter != 0) {
                MenuCounter = 0;
                imgButtonImage.setImageResource(R.drawable.ic_true);
                flyOut(Theme_recycler_view, LL_MainMenu);
            } else {

                ExitAppDialog dialog = new ExitAppDialog(mContext);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setDialogType(4);
                dialog.setAnimationEnable(true);
                dialog.setTitleText("Start Service");
                dialog.setContentText("Application require permission to get news updates about this application");

                dialog.setPositiveListener("Yes", new ExitAppDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ExitAppDialog dialog) {
                        dialog.dismiss();
                        MagicEffectFrameActivity.activity.finish();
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
        }

    }


    /**
     * Plays the exit animation on view; when it ends, view is hidden, flyIn animates viewFlyIn and
     * viewFlyIn is made visible. It is used in both directions between LL_MainMenu and
     * Theme_recycler_view.
     */
    public static void flyOut(final View view, final View viewFlyIn) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The shared field still holds this exit animation here, because flyIn replaces it
                // only afterwards.
                ValentineMainFragment.animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);

                flyIn(viewFlyIn);
                viewFlyIn.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Plays the entry animation on view and clears it when done; making the view visible is left
     * to the caller.
     */
    private static void flyIn(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ValentineMainFragment.animation.setAnimationListener(null);
                view.clearAnimation();
            }
        });
    }

    /**
     * Reads a whole text file as UTF-8 and returns it with every match of the trimmed
     * appPrefs.getBIT128() value removed, ready for Base64.decode. The removal uses replaceAll, so
     * that value is treated as a regular expression. If reading throws, the exception is printed
     * and the text stays null, so the replaceAll call then throws NullPointerException to the
     * caller; every caller here makes the call inside a try.
     */
    public static String readFileAsBase64String(String LocalFileURL) {
        String textFileBase64 = null;

        try {

            FileInputStream openFileInput = new FileInputStream(LocalFileURL);
            int size = openFileInput.available();
            byte[] buffer = new byte[size];
            openFileInput.read(buffer);
            openFileInput.close();


            textFileBase64 = new String(buffer, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        String mlicience = appPrefs.getBIT128().toString().trim();
        StringBuilder sb = new StringBuilder();
        sb.append("\n" + mlicience + "\r\n");
        textFileBase64 = textFileBase64.replaceAll(mlicience.toString(), "");

        return textFileBase64;
    }

    /**
     * Copies RL_MagicEffect's drawing cache onto a new ARGB_8888 bitmap of the view's current size
     * and logs that it was created.
     */
    public void mergeAndSave() {

        Bitmap bmOverlay = Bitmap.createBitmap(RL_MagicEffect.getWidth(), RL_MagicEffect.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(RL_MagicEffect.getDrawingCache(), 0, 0, null);
        Log.i("TAG", "Image Created");

    }

    /**
     * Scales every pixel's alpha by opacity/255 and returns the result; an immutable input is
     * first copied into a mutable ARGB_8888 bitmap, while a mutable one is changed in place.
     * Drawing a black colour with DST_IN keeps the destination colours and multiplies their alpha
     * by the colour's alpha. Only the low 8 bits of opacity count: 128 gives 0x80000000 and
     * roughly halves alpha, 255 leaves it unchanged, and 256 becomes 0 and makes the image fully
     * transparent.
     */
    public static Bitmap adjustOpacity(Bitmap bitmap, int opacity) {
        Bitmap mutableBitmap = bitmap.isMutable()
                ? bitmap
                : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mutableBitmap);
        int colour = (opacity & 0xFF) << 24;
        canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
        return mutableBitmap;

    }


    /**
     * Creates and shows a new non-cancellable wait dialog on mContext and stores it in the static
     * progress field; it must be called on the main thread.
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
     * Closes the dialog held in progress one second later, through a Handler on the calling
     * thread; any exception from dismiss, for example when its window is already gone, is ignored.
     */
    public static void dismissProgress() {
        try {
            new android.os.Handler().postDelayed(
                    new Runnable() {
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
}
