/*
 * Edits the picture in CommonUtilities.FinalBitmap and saves the result. A GPUImageView renders
 * the picture through a chain of tone-curve, contrast, brightness, saturation and vignette
 * filters, while a sticker view and a movable text bubble sit over it inside one container.
 * onCreateView must run first, because it fills the static fields that the static helpers, the
 * nested category adapters and outside callers use to reach the views and the context. Bottom-menu
 * panels swap through flyOut and flyIn, and the static Counter records which panel is open, so the
 * header button can step back one level or, from the main menu, start saving. Saving runs in
 * SaveImageTask, which composites the container over the filtered capture, writes a JPEG to
 * external storage, opens FinalImageActivity and adds the file to MediaStore.
 */
package com.mimeren.bestloveframes.Valentine.fragments;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.appevents.AppEventsLogger;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdView;
import com.mimeren.bestloveframes.CommonPlace.CommonAdsWithMediumRectangle;
import com.mimeren.bestloveframes.Dialog.ExitAppDialog;
import com.mimeren.bestloveframes.GPUImageFilterTools;
import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.Valentine.adapter.StickerAdapter;
import com.mimeren.bestloveframes.Valentine.adapter.TextFontsAdapter;
import com.mimeren.bestloveframes.activities.FinalImageActivity;
import com.mimeren.bestloveframes.bean.DataModel;
import com.mimeren.bestloveframes.bean.StickerBean;
import com.mimeren.bestloveframes.bean.StickerCategoryBean;
import com.mimeren.bestloveframes.courveFilters.EffectService;
import com.mimeren.bestloveframes.courveFilters.FilterAdapter;
import com.mimeren.bestloveframes.courveFilters.FilterEffect;
import com.mimeren.bestloveframes.multiTouchLib.MultiTouchListener;
import com.mimeren.bestloveframes.stickerView.StickerView;
import com.mimeren.bestloveframes.textviewBubble.BubbleInputDialog;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * The fragment is its own click, seek-bar and bubble-input listener. Every header, menu and slider
 * event therefore arrives in onClick, onProgressChanged or onComplete, and each of these branches
 * on the view id or on flag.
 */
public class XProFinalImageFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, BubbleInputDialog.CompleteCallBack {

    /**
     * Set to the host activity in onCreateView. The static helpers (flyOut, flyIn,
     * initCurveFilterToolBar and the sticker binders) load animations, resources and adapters
     * through it, so they fail if called before the fragment has created its view.
     */
    private static Context mContext;
    /**
     * Names the adjustment that the one shared seek bar currently drives: "Brightness",
     * "Contrast", "Saturation", "Vignette" or "Opacity". onProgressChanged and the ic_clear branch
     * both switch on it, and while it is still empty neither of them matches any case.
     */
    String flag = "";
    /**
     * The adapter currently attached to curveList. Each call to initCurveFilterToolBar replaces
     * it, and the item-click listener reads it at click time, so a tap always works on the most
     * recently shown filter group.
     */
    static FilterAdapter adapter;
    int PrevCurve = 0;
    public static int AddCounter = 1;
    /**
     * Either "Sticker" or "ABC". onClick sets it before the category list is built, because both
     * nested adapters read it while binding rows and on taps to choose between the sticker folder
     * and its abc sub-folder.
     */
    public static String CategoryName = "Sticker";
    private static InterstitialAd interstitialAd;
    /**
     * The preset list shown in curveList. The item-click listener indexes it by position, so it
     * must always be replaced together with adapter, as initCurveFilterToolBar does.
     */
    static List<FilterEffect> filters;
    /**
     * Holds the animation most recently loaded by flyOut or flyIn, and is overwritten on every
     * panel switch.
     */
    private static Animation animation;
    /**
     * Records which bottom panel is open. The values set here are: 0 main menu, 1 filter groups,
     * 12 one group's presets, 2 the adjustment slider, 3 sticker categories, 11 ABC categories, 4
     * a sticker list, 5 the text menu, 7 the opacity slider, 8 fonts and 9 the supplier view. The
     * nested adapters also write 4.
     */
    public static int Counter = 0;
    /**
     * Shared by every horizontal list this class binds. Each binder creates a new instance before
     * calling setLayoutManager, because a RecyclerView LayoutManager may be attached to only one
     * RecyclerView at a time.
     */
    static LinearLayoutManager layoutManager;
    public static LinearLayout LL_ABC, LL_FilterSubMenu,LL_FilterMainMenu, LL_Supplier, StickerCategory, LL_Sticker, LL_FilterMenu, fragment_Blur, LL_MainMenu, LL_TextMainLayout;
    public static ImageView imgButtonImage, imgTextClose, imgReset;
    static GPUImageView MainGPUImageView;
    /**
     * The four adjustable filters are kept in fields so that setFilters can wrap each one in an
     * adjuster and place it in filterGroup. setFilters builds new instances on every call,
     * including on reset.
     */
    GPUImageVignetteFilter vignetteFilter;
    GPUImageSaturationFilter saturationFilter;
    GPUImageBrightnessFilter brightnessFilter;
    GPUImageContrastFilter contrastFilter;
    LinearLayout MainMenuContainer, LL_Brightness, LL_Contrast, LL_Saturation, LL_Vignette, LL_AddText, LL_Curve, LL_Text, LL_TextOpacity, LL_FontStyle, LL_TextColor;
    RelativeLayout drawing_view_container;
    public static RelativeLayout MainContainerArea;

    /**
     * Bitmap handed to every FilterAdapter, presumably for its previews. CurveImage points it at
     * the same FinalBitmap object without scaling or copying it.
     */
    private static Bitmap smallImageBackgroud;
    AdView adView;
    static HListView curveList;
    /**
     * The first stage of filterGroup. Each tap on a preset loads a curve file into it, so a curve
     * change alters only this stage while the slider settings stay as they are.
     */
    static GPUImageToneCurveFilter curveFilter;
    ProgressDialog dia;
    public static TextView textbubble;
    ImageView imgTemp;
    /**
     * Raw display size in pixels. onCreateView compares DisplayWidth with the bitmap height to
     * decide whether to show the medium-rectangle banner.
     */
    private static int DisplayWidth, DisplayHeight;
    public static RecyclerView Sticker_Category_recycler_view, Fonts_recycler_view, top_recycler_view, Sticker_recycler_view;
    private GPUImageFilterTools.FilterAdjuster mContrastFilterAdjuster;
    private GPUImageFilterTools.FilterAdjuster mBrightnessFilterAdjuster;
    private GPUImageFilterTools.FilterAdjuster mSaturationFilterAdjuster;
    private GPUImageFilterTools.FilterAdjuster mVignetteFilterAdjuster;
    /**
     * The filter chain applied to MainGPUImageView. After curveFilter takes a new curve, the chain
     * is set on the view again so that it renders with the new curve.
     */
    static GPUImageFilterGroup filterGroup;
    SeekBar seekbar;
    TextView txtProgressValue;

    static StickerAdapter stickerAdapter;
    FrameLayout FrameLayoutText;
    public static FrameLayout DownloadFragment;
    public static View MainMenu;

    TextFontsAdapter fontsAdapter;
    BubbleInputDialog mBubbleInputDialog;
    ArrayList<String> ColorArrayList, FontsArrayList;
    /**
     * Overlay that holds the added stickers. It lies inside drawing_view_container, so the
     * container's drawing cache includes it when the image is saved.
     */
    public static StickerView sticker_view;
    ImageView ic_clear;

    /**
     * Last slider position for each adjustment, on a 0 to 100 scale; vignette uses 0 to 75, so 75
     * is its top. These values seed the seek bar when a panel opens, and the reset dialog puts
     * them back to these starting values.
     */
    int PrevBrightness = 50;
    int PrevContrast = 50;
    int PrevSaturation = 50;
    int PrevVignette = 75;

    /**
     * Text-bubble alpha as a slider value from 0 to 255. It is shown as a percentage: 255 gives
     * 255*100/255 = "100%".
     */
    int PrevOpacity = 255;

    /**
     * True while the text frame is meant to be showing. imgTextClose sets it to false, and the
     * next LL_AddText click then shows the frame again with placeholder text instead of opening
     * the input dialog.
     */
    Boolean textflag = true;
    int PrevCurvePosition = 0;

    /**
     * Makes the pre-draw listener do its sizing work only once, because onPreDraw fires before
     * every frame for as long as the listener stays registered.
     */
    boolean flagimgtemp = true;

    /**
     * Container for the banner ad. It is filled only when the bitmap height is at most the display
     * width.
     */
    static RelativeLayout adViewContainer;
    static ImageView img_acv1,img_acv2,img_acv3,img_acv4,img_acv5,img_acv6,
            img_acv7,img_acv8,img_acv9,img_acv10,img_acv11,img_acv12;


    /**
     * Sets up the editor in a fixed order. FindControls must run before setFilters, which sets the
     * chain on MainGPUImageView. InflateBottomMenuLayout must run before any sticker or font list
     * is bound. CurveImage must run before initCurveFilterToolBar reads smallImageBackgroud. Any
     * exception inside the outer try is printed, and the view is returned partly set up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_xpro_final_image1, container, false);
        // Initialises the Facebook SDK, logs app activation and registers the test device before
        // any of its ads are requested.
        com.facebook.FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        AppEventsLogger.activateApp(getActivity());
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        try {
            mContext = getActivity();
            // Starts with the default preset list; initCurveFilterToolBar later replaces it with
            // one of the twelve numbered groups.
            filters = EffectService.getInst().getLocalFilters();
            getActivity().setTitle("Filters");

            headerControls(rootView);
            FindControls(rootView);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayWidth = display.getWidth();
            DisplayHeight = display.getHeight();

            // imgTemp displays FinalBitmap through the layout, so its measured size is the size at
            // which the picture fits the screen. The container and the GPU view take that size.
            imgTemp = (ImageView) rootView.findViewById(R.id.imgTemp);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtilities.FinalBitmap.getWidth(), CommonUtilities.FinalBitmap.getHeight());
            imgTemp.setImageBitmap(CommonUtilities.FinalBitmap);
            ViewTreeObserver vto = imgTemp.getViewTreeObserver();

            // Once the preview image is measured, size the drawing container to it and hand the bitmap to the GPU view
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The flag is cleared on the first pass, so the container is resized and the
                    // GPU view gets its image only once; returning true lets each frame draw.
                    // imgTemp then becomes GONE, leaving the GPU view and the overlays to show the
                    // picture.
                    if (flagimgtemp) {

                        int height = imgTemp.getMeasuredHeight();
                        int width = imgTemp.getMeasuredWidth();
                        flagimgtemp = false;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                        drawing_view_container.setLayoutParams(params);
                        imgTemp.setVisibility(View.GONE);
                        MainGPUImageView.setImage(CommonUtilities.FinalBitmap);
                    }

                    return true;
                }
            });
            // Turned on here so that mergeAndSave can later read the container's cached bitmap,
            // which holds the stickers and the text bubble.
            drawing_view_container.setDrawingCacheEnabled(true);
            drawing_view_container.buildDrawingCache();

            InflateBottomMenuLayout();
            CurveImage();
            setFilters();

            displayAds();

            // A failure while placing the banner is printed and ignored; it does not end setup.
            adViewContainer = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
            try {
                if (CommonUtilities.FinalBitmap.getHeight() <= DisplayWidth) {
                    CommonAdsWithMediumRectangle.BannerAds(getActivity(), adViewContainer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setHasOptionsMenu(true);
        return rootView;
    }


    /**
     * Wires the header's reset and next buttons to onClick. The next button starts with ic_next;
     * onClick switches it to ic_true on any click and back to ic_next whenever Counter returns to
     * 0.
     */
    public void headerControls(View view) {
        imgReset = (ImageView) view.findViewById(R.id.imgReset);
        imgButtonImage = (ImageView) view.findViewById(R.id.imgButtonImage);
        TextView headerName = (TextView) view.findViewById(R.id.txtHeaderName);

        imgButtonImage.setImageResource(R.drawable.ic_next);

        imgReset.setVisibility(View.VISIBLE);

        imgButtonImage.setOnClickListener(this);
        imgReset.setOnClickListener(this);
    }

    /**
     * Looks up the editing-area views. Several are stored in static fields so that static methods
     * and other classes can reach them. The text frame gets a MultiTouchListener for its touch
     * handling.
     */
    public void FindControls(View view) {
        MainGPUImageView = (GPUImageView) view.findViewById(R.id.MainGPUImageView);
        MainMenuContainer = (LinearLayout) view.findViewById(R.id.toolbar_area);
        drawing_view_container = (RelativeLayout) view.findViewById(R.id.drawing_view_container);
        sticker_view = (StickerView) view.findViewById(R.id.sticker_view);
        FrameLayoutText = (FrameLayout) view.findViewById(R.id.FrameLayoutText);
        imgTextClose = (ImageView) view.findViewById(R.id.imgTextClose);
        textbubble = (TextView) view.findViewById(R.id.textbubble);
        DownloadFragment = (FrameLayout) view.findViewById(R.id.DownloadFragment);
        MainContainerArea = (RelativeLayout) view.findViewById(R.id.MainContainerArea);


        FrameLayoutText.setOnTouchListener(new MultiTouchListener());

        imgTextClose.setOnClickListener(this);

    }

    /**
     * Stores a reference to FinalBitmap, not a copy, so later changes to that bitmap object also
     * show in the filter-list adapters.
     */
    public void CurveImage() {
        smallImageBackgroud = CommonUtilities.FinalBitmap;
    }

    /**
     * Opens a colour-wheel dialog that starts at white and sets the text-bubble colour. Each live
     * selection already recolours the text and OK applies the final pick again, so Cancel closes
     * the dialog but keeps whatever colour was last previewed.
     */
    private void viewBorderColorPicker() {
        final int initialColor = Color.parseColor("#ffffff");

        ColorPickerDialogBuilder
                .with(getActivity())
                .setTitle("Text Color")
                .initialColor(initialColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        textbubble.setTextColor(selectedColor);
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        textbubble.setTextColor(selectedColor);
                        if (allColors != null) {
                            StringBuilder sb = null;
                            for (Integer color : allColors) {
                                if (color == null)
                                    continue;
                                if (sb == null)
                                    sb = new StringBuilder("Color List:");
                                sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                            }
                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_blue_bright))
                .build()
                .show();
    }

    /**
     * Builds the category list for ordinary stickers from the sub-folders of the sticker directory
     * on external storage. The "temp" folder and the "abc" folder, which has its own menu, are
     * skipped. If listFiles returns null (missing or unreadable folder), an empty adapter is still
     * attached, so no stale categories stay on screen. Rows appear in listFiles order, which is
     * not sorted.
     */
    public static void StickerCategoryData() {
        String externalStoragePath = Environment.getExternalStorageDirectory().toString();
        File directory = new File(externalStoragePath + CommonUtilities.StickerSDCardPath);
        File[] files = directory.listFiles();

        ArrayList<StickerCategoryBean> aList = new ArrayList<>();

        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() && !file.getName().equals("temp") && !file.getName().equals("abc")) {
                    aList.add(new StickerCategoryBean(file.getName()));
                }
            }
            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

            Sticker_Category_recycler_view.setLayoutManager(layoutManager);
            Sticker_Category_recycler_view.setItemAnimator(new DefaultItemAnimator());
            StickerCategoryAdapter stickercategoryadapter = new StickerCategoryAdapter(aList, mContext);
            Sticker_Category_recycler_view.setAdapter(stickercategoryadapter);
        } else {
            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

            Sticker_Category_recycler_view.setLayoutManager(layoutManager);
            Sticker_Category_recycler_view.setItemAnimator(new DefaultItemAnimator());
            StickerCategoryAdapter stickercategoryadapter = new StickerCategoryAdapter(aList, mContext);
            Sticker_Category_recycler_view.setAdapter(stickercategoryadapter);
        }
    }

    /**
     * Same as StickerCategoryData, but reads the sub-folders of the abc folder. Only "temp" is
     * excluded, and the rows use ABCCategoryAdapter.
     */
    public static void ABCCategoryData() {
        String externalStoragePath = Environment.getExternalStorageDirectory().toString();
        File directory = new File(externalStoragePath + CommonUtilities.StickerSDCardPath + "abc/");
        File[] files = directory.listFiles();

        ArrayList<StickerCategoryBean> aList = new ArrayList<>();

        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() && !file.getName().equals("temp")) {
                    aList.add(new StickerCategoryBean(file.getName()));
                }
            }
            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

            Sticker_Category_recycler_view.setLayoutManager(layoutManager);
            Sticker_Category_recycler_view.setItemAnimator(new DefaultItemAnimator());
            ABCCategoryAdapter stickercategoryadapter = new ABCCategoryAdapter(aList, mContext);
            Sticker_Category_recycler_view.setAdapter(stickercategoryadapter);
        } else {
            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

            Sticker_Category_recycler_view.setLayoutManager(layoutManager);
            Sticker_Category_recycler_view.setItemAnimator(new DefaultItemAnimator());
            ABCCategoryAdapter stickercategoryadapter = new ABCCategoryAdapter(aList, mContext);
            Sticker_Category_recycler_view.setAdapter(stickercategoryadapter);
        }
    }

    /**
     * Lists the regular files in "<ThemeName>/256" under the sticker directory as StickerBean rows
     * and replaces stickerAdapter. When the folder cannot be listed nothing is rebound, so the
     * recycler keeps its previous contents.
     */
    public static void BindStickerDataByCategory(String ThemeName) {
        String externalStoragePath = Environment.getExternalStorageDirectory().toString();
        File directory = new File(externalStoragePath + CommonUtilities.StickerSDCardPath + ThemeName + "/256");
        File[] files = directory.listFiles();
        ArrayList<StickerBean> aList = new ArrayList<>();

        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    //create the sitckerbean object and add it to the arraylist
                    aList.add(new StickerBean(ThemeName, file.getName()));
                }
            }

            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            Sticker_recycler_view.setLayoutManager(layoutManager);
            Sticker_recycler_view.setItemAnimator(new DefaultItemAnimator());
            stickerAdapter = new StickerAdapter(aList, mContext);
            Sticker_recycler_view.setAdapter(stickerAdapter);
        }
    }

    /**
     * Same as BindStickerDataByCategory, but under the abc folder. The StickerBean still receives
     * only ThemeName, without the abc prefix.
     */
    public static void BindABCDataByCategory(String ThemeName) {
        String externalStoragePath = Environment.getExternalStorageDirectory().toString();
        File directory = new File(externalStoragePath + CommonUtilities.StickerSDCardPath + "abc/" + ThemeName + "/256");
        File[] files = directory.listFiles();
        ArrayList<StickerBean> aList = new ArrayList<>();

        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    //create the sitckerbean object and add it to the arraylist
                    aList.add(new StickerBean(ThemeName, file.getName()));
                }
            }

            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            Sticker_recycler_view.setLayoutManager(layoutManager);
            Sticker_recycler_view.setItemAnimator(new DefaultItemAnimator());
            stickerAdapter = new StickerAdapter(aList, mContext);
            Sticker_recycler_view.setAdapter(stickerAdapter);
        }
    }

    /**
     * Builds a new filter chain and sets it on the GPU view. It runs in onCreateView and again on
     * reset, and every call drops the previous filters, adjusters and any loaded curve. Contrast
     * 1.0, brightness 0.0 and saturation 1.0 are the neutral settings of these GPUImage filters,
     * so the chain starts as the plain picture apart from the vignette.
     */
    private void setFilters() {
        curveFilter = new GPUImageToneCurveFilter();
        contrastFilter = new GPUImageContrastFilter(1.0f);
        mContrastFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(contrastFilter);

        brightnessFilter = new GPUImageBrightnessFilter(0.0f);
        mBrightnessFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(brightnessFilter);

        saturationFilter = new GPUImageSaturationFilter(1.0f);
        mSaturationFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(saturationFilter);

        // The vignette is centred at (0.5, 0.5) in normalised coordinates, uses black, starts at
        // 0.0 and ends at 1.0. It is then set from PrevVignette so the rendering matches the
        // slider value shown later.
        PointF centerPoint = new PointF();
        centerPoint.x = 0.5f;
        centerPoint.y = 0.5f;
        vignetteFilter = new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.0f, 1.0f);
        mVignetteFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(vignetteFilter);
        mVignetteFilterAdjuster.adjust(PrevVignette);

        // Order matters, since each stage processes the previous one's output: tone curve first,
        // then contrast, brightness, saturation, and the vignette last so it darkens the already
        // graded picture.
        filterGroup = new GPUImageFilterGroup();
        filterGroup.addFilter(curveFilter);
        filterGroup.addFilter(contrastFilter);
        filterGroup.addFilter(brightnessFilter);
        filterGroup.addFilter(saturationFilter);
        filterGroup.addFilter(vignetteFilter);

        MainGPUImageView.setFilter(filterGroup);
    }

    /**
     * Inflates the bottom menu into toolbar_area, looks up every panel and control, and registers
     * this fragment as their listener. If anything throws, the exception is printed and the fields
     * not yet assigned stay null.
     */
    public void InflateBottomMenuLayout() {

        try {
            final LayoutInflater secondlayoutInflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            MainMenu = secondlayoutInflater.inflate(R.layout.xpro_final_image_menu1, MainMenuContainer, false);
            MainMenuContainer.addView(MainMenu);

            LL_MainMenu = (LinearLayout) MainMenu.findViewById(R.id.LL_MainMenu);
            fragment_Blur = (LinearLayout) MainMenu.findViewById(R.id.fragment_Blur);
            LL_Brightness = (LinearLayout) MainMenu.findViewById(R.id.LL_Brightness);
            LL_Contrast = (LinearLayout) MainMenu.findViewById(R.id.LL_Contrast);
            LL_Saturation = (LinearLayout) MainMenu.findViewById(R.id.LL_Saturation);
            LL_Vignette = (LinearLayout) MainMenu.findViewById(R.id.LL_Vignette);
            LL_Text = (LinearLayout) MainMenu.findViewById(R.id.LL_Text);
            LL_Curve = (LinearLayout) MainMenu.findViewById(R.id.LL_Curve);
            LL_Sticker = (LinearLayout) MainMenu.findViewById(R.id.LL_Sticker);
            LL_Supplier = (LinearLayout) MainMenu.findViewById(R.id.LL_Supplier);
            LL_ABC = (LinearLayout) MainMenu.findViewById(R.id.LL_ABC);

            //Filter
            LL_FilterMainMenu=(LinearLayout) MainMenu.findViewById(R.id.LL_FilterMainMenu);
            LL_FilterMenu = (LinearLayout) MainMenu.findViewById(R.id.LL_FilterMenu);
            LL_FilterSubMenu = (LinearLayout) MainMenu.findViewById(R.id.LL_FilterSubMenu);
            //EndFilter

            StickerCategory = (LinearLayout) MainMenu.findViewById(R.id.StickerCategory);

            Sticker_Category_recycler_view = (RecyclerView) MainMenu.findViewById(R.id.Sticker_Category_recycler_view);
            Sticker_recycler_view = (RecyclerView) MainMenu.findViewById(R.id.Sticker_recycler_view);

            curveList = (HListView) MainMenu.findViewById(R.id.curve_List);
            ic_clear = (ImageView) MainMenu.findViewById(R.id.ic_clear);

            seekbar = (SeekBar) MainMenu.findViewById(R.id.seekbar);

            txtProgressValue = (TextView) MainMenu.findViewById(R.id.txtProgressValue);

            LL_TextMainLayout = (LinearLayout) MainMenu.findViewById(R.id.LL_TextMainLayout);
            LL_AddText = (LinearLayout) MainMenu.findViewById(R.id.LL_AddText);
            LL_FontStyle = (LinearLayout) MainMenu.findViewById(R.id.LL_FontStyle);
            LL_TextColor = (LinearLayout) MainMenu.findViewById(R.id.LL_TextColor);
            LL_TextOpacity = (LinearLayout) MainMenu.findViewById(R.id.LL_TextOpacity);
            Fonts_recycler_view = (RecyclerView) MainMenu.findViewById(R.id.Fonts_recycler_view);
            top_recycler_view = (RecyclerView) MainMenu.findViewById(R.id.top_recycler_view);
            // Dialog for typing the bubble text; its result comes back through onComplete, which
            // is registered below.
            mBubbleInputDialog = new BubbleInputDialog(getActivity());

            // The twelve preset-group buttons; onClick maps img_acvN to group number N for
            // initCurveFilterToolBar.
            img_acv1 = (ImageView) MainMenu.findViewById(R.id.img_acv1);
            img_acv2 = (ImageView) MainMenu.findViewById(R.id.img_acv2);
            img_acv3 = (ImageView) MainMenu.findViewById(R.id.img_acv3);
            img_acv4 = (ImageView) MainMenu.findViewById(R.id.img_acv4);
            img_acv5 = (ImageView) MainMenu.findViewById(R.id.img_acv5);
            img_acv6 = (ImageView) MainMenu.findViewById(R.id.img_acv6);
            img_acv7 = (ImageView) MainMenu.findViewById(R.id.img_acv7);
            img_acv8 = (ImageView) MainMenu.findViewById(R.id.img_acv8);
            img_acv9 = (ImageView) MainMenu.findViewById(R.id.img_acv9);
            img_acv10 = (ImageView) MainMenu.findViewById(R.id.img_acv10);
            img_acv11 = (ImageView) MainMenu.findViewById(R.id.img_acv11);
            img_acv12 = (ImageView) MainMenu.findViewById(R.id.img_acv12);

            img_acv1.setOnClickListener(this);
            img_acv2.setOnClickListener(this);
            img_acv3.setOnClickListener(this);
            img_acv4.setOnClickListener(this);
            img_acv5.setOnClickListener(this);
            img_acv6.setOnClickListener(this);
            img_acv7.setOnClickListener(this);
            img_acv8.setOnClickListener(this);
            img_acv9.setOnClickListener(this);
            img_acv10.setOnClickListener(this);
            img_acv11.setOnClickListener(this);
            img_acv12.setOnClickListener(this);

            AddColorRecycler();
            AddFontsRecycler();

            LL_Curve.setOnClickListener(this);
            LL_Brightness.setOnClickListener(this);
            LL_Contrast.setOnClickListener(this);
            LL_Saturation.setOnClickListener(this);
            LL_Vignette.setOnClickListener(this);
            LL_Text.setOnClickListener(this);
            ic_clear.setOnClickListener(this);
            LL_Sticker.setOnClickListener(this);

            LL_AddText.setOnClickListener(this);
            LL_FontStyle.setOnClickListener(this);
            LL_TextColor.setOnClickListener(this);
            LL_TextOpacity.setOnClickListener(this);
            LL_Supplier.setOnClickListener(this);
            LL_ABC.setOnClickListener(this);

            seekbar.setOnSeekBarChangeListener(this);

            mBubbleInputDialog.setCompleteCallBack(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void AddColorRecycler() {

    }

    /**
     * Fills the fonts list with one DataModel per file in the assets "font" folder, each given the
     * asset-relative path "font/<name>". If listing the assets throws IOException, the recycler is
     * left without an adapter.
     */
    public void AddFontsRecycler() {
        FontsArrayList = new ArrayList<String>();

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        Fonts_recycler_view.setLayoutManager(layoutManager);
        Fonts_recycler_view.setItemAnimator(new DefaultItemAnimator());

        FontsArrayList = new ArrayList<>();
        ArrayList<DataModel> data = new ArrayList<DataModel>();
        String[] listfile;
        try {
            listfile = getActivity().getResources().getAssets().list("font");
            if (listfile != null) {
                for (String font : listfile) {
                    data.add(new DataModel("font/"+font));
                }
                TextFontsAdapter textFontsAdapter = new TextFontsAdapter(data, getActivity());
                Fonts_recycler_view.setAdapter(textFontsAdapter);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for other classes to place a sticker bitmap on the picture; it needs
     * onCreateView to have set sticker_view.
     */
    public static void AddStickers(Bitmap bitmap) {
        sticker_view.addSticker(bitmap);
    }


    /**
     * Lets other classes, such as a colour list, set the bubble text colour without a reference to
     * this fragment.
     */
    public static void AddTextColor(int color) {
        textbubble.setTextColor(color);
    }


    public static void displayAds() {
    }

    /**
     * Plays the exit animation on viewFlyOut; only when it ends is that view hidden and viewFlyIn
     * animated in, so the two panels never show at once. Callers set Counter straight away, while
     * the animation is still running. The animation starts at the next draw, so the listener
     * attached after startAnimation still receives onAnimationEnd.
     */
    public static void flyOut(final View viewFlyOut, final View viewFlyIn) {
        animation = AnimationUtils.loadAnimation(mContext,
                R.anim.holder_bottom_back_fast);
        viewFlyOut.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the animation that ended drops its listener; the static field may already
                // hold a later panel switch's animation.
                animation.setAnimationListener(null);
                viewFlyOut.clearAnimation();
                viewFlyOut.setVisibility(View.GONE);
                flyIn(viewFlyIn);
                viewFlyIn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Plays the entry animation on a view that flyOut has just made visible, then removes the
     * listener and clears the animation once it ends.
     */
    private static void flyIn(final View viewFlyIn) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        viewFlyIn.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.setAnimationListener(null);
                viewFlyIn.clearAnimation();
            }
        });
    }


    /**
     * Every click first refreshes ads and switches the header icon to ic_true; the branches that
     * return to the main menu put ic_next back. The rest of the work is chosen by view id.
     */
    @Override
    public void onClick(View v) {
        displayAds();
        AddCounter++;
        imgButtonImage.setImageResource(R.drawable.ic_true);

        switch (v.getId()) {

            case R.id.LL_Sticker:
                // CategoryName is set before the list is built, because StickerCategoryAdapter
                // reads it while binding the rows.
                CategoryName = "Sticker";
                StickerCategoryData();
                flyOut(LL_MainMenu,StickerCategory);
                Counter = 3;
                break;

            case R.id.LL_ABC:
                CategoryName = "ABC";
                ABCCategoryData();
                flyOut(LL_MainMenu,StickerCategory);
                Counter = 11;
                break;

            case R.id.LL_FontStyle:
                flyOut(LL_TextMainLayout,Fonts_recycler_view);
                Counter=8;
                break;

            // Hides the editing area and shows the download container, then asks
            // XProStickerSupplierFragment to fill it with data.
            case R.id.LL_Supplier:
                Counter = 9;
                MainContainerArea.setVisibility(View.GONE);
                DownloadFragment.setVisibility(View.VISIBLE);
                XProStickerSupplierFragment.BindData();
                break;

            case R.id.LL_Text:
                flyOut(LL_MainMenu, LL_TextMainLayout);
                Counter = 5;
                // The close icon appears only when the bubble already has text, since there is
                // nothing to close otherwise.
                if (!textbubble.getText().toString().equals("")) {
                    imgTextClose.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.LL_AddText:
                // With the frame closed it comes back with placeholder text; otherwise the input
                // dialog edits textbubble, and its result arrives in onComplete.
                if (textflag == false) {
                    FrameLayoutText.setVisibility(View.VISIBLE);
                    textbubble.setText("Hello World");
                    textflag = true;
                } else {
                    mBubbleInputDialog.setBubbleTextView(textbubble);
                    mBubbleInputDialog.show();
                }
                break;

            case R.id.imgButtonImage:
                // Counter tracks the open sub-menu; non-zero steps back one level, zero saves the image
                if (Counter != 0) {
                    // Each branch sets Counter to a value whose check has already run, so one
                    // click steps back exactly one level. For example, 4 becomes 3 after the
                    // 3-check has passed, and 12 becomes 1 after the 1-check. Reordering these ifs
                    // would make a single click fall back through several levels.
                    if (Counter == 1) {
                        flyOut(LL_FilterMainMenu, LL_MainMenu);
                        Counter = 0;
                        imgButtonImage.setImageResource(R.drawable.ic_next);
                    }
                    if (Counter == 2) {
                        flyOut(fragment_Blur, LL_MainMenu);
                        Counter = 0;
                        imgButtonImage.setImageResource(R.drawable.ic_next);
                    }
                    if (Counter == 3) {
                        flyOut(StickerCategory, LL_MainMenu);
                        Counter = 0;
                        imgButtonImage.setImageResource(R.drawable.ic_next);
                    }
                    if (Counter == 4) {
                        flyOut(Sticker_recycler_view, StickerCategory);
                        Counter = 3;
                        imgButtonImage.setImageResource(R.drawable.ic_true);
                    }
                    if (Counter == 5) {
                        flyOut(LL_TextMainLayout, LL_MainMenu);
                        Counter = 0;
                        imgTextClose.setVisibility(View.GONE);
                        imgButtonImage.setImageResource(R.drawable.ic_next);
                    }
                    if (Counter == 6) {
                        flyOut(top_recycler_view, LL_TextMainLayout);
                        Counter = 5;
                        imgButtonImage.setImageResource(R.drawable.ic_true);
                    }
                    if (Counter == 7) {
                        flyOut(fragment_Blur, LL_TextMainLayout);
                        Counter = 5;
                        imgButtonImage.setImageResource(R.drawable.ic_true);
                    }
                    if(Counter==8){
                        flyOut(Fonts_recycler_view,LL_TextMainLayout);
                        Counter=5;
                        imgButtonImage.setImageResource(R.drawable.ic_true);
                    }
                    if (Counter == 11) {
                        flyOut(StickerCategory, LL_MainMenu);
                        Counter = 0;
                        imgButtonImage.setImageResource(R.drawable.ic_next);
                    }
                    if (Counter == 12) {
                        flyOut(LL_FilterSubMenu, LL_FilterMenu);
                        Counter = 1;
                        imgButtonImage.setImageResource(R.drawable.ic_true);
                    }


                } else {
                    // Counter is 0 only when the main menu is showing, so saving starts from
                    // there.
                    SaveImageTask saveImageTask = new SaveImageTask();
                    saveImageTask.execute();
                }
                break;

            case R.id.LL_Curve:
                // Opens the preset-group panel; Counter 1 makes the header button lead back to the
                // main menu.
                flyOut(LL_MainMenu, LL_FilterMainMenu);
                Counter = 1;
                break;

            case R.id.LL_Brightness:
                flyOut(LL_MainMenu, fragment_Blur);
                flag = "Brightness";
                // The seek bar is shared by all four adjustments. flag decides which filter
                // onProgressChanged drives, so it must be set before the progress changes. A range
                // change reports the old progress, so the value is kept aside and the range set
                // first; a smaller range (vignette) would otherwise clamp it.
                int brightness = PrevBrightness;
                seekbar.setMax(100);
                seekbar.setProgress(brightness);
                txtProgressValue.setText("" + PrevBrightness);
                Counter = 2;

                break;

            // Same sequence as brightness: flag first, then range, then progress; the progress
            // change fires onProgressChanged, which applies the stored value to the contrast
            // filter.
            case R.id.LL_Contrast:
                flyOut(LL_MainMenu, fragment_Blur);
                flag = "Contrast";
                int contrast = PrevContrast;
                seekbar.setMax(100);
                seekbar.setProgress(contrast);
                txtProgressValue.setText("" + PrevContrast);
                Counter = 2;
                break;

            case R.id.LL_Saturation:
                flyOut(LL_MainMenu, fragment_Blur);
                flag = "Saturation";
                int saturation = PrevSaturation;
                seekbar.setMax(100);
                seekbar.setProgress(saturation);
                txtProgressValue.setText("" + PrevSaturation);
                Counter = 2;
                break;

            // The vignette slider runs from 0 to 75, so the starting value of 75 puts the thumb at
            // its right end.
            case R.id.LL_Vignette:
                flyOut(LL_MainMenu, fragment_Blur);
                flag = "Vignette";
                seekbar.setProgress(PrevVignette);
                seekbar.setMax(75);
                txtProgressValue.setText("" + PrevVignette);
                Counter = 2;
                break;

            case R.id.LL_TextOpacity:
                flag = "Opacity";
                // As for brightness: the value is kept aside and the range set first.
                int opacity = PrevOpacity;
                seekbar.setMax(255);
                seekbar.setProgress(opacity);
                // Integer arithmetic gives whole percentages: 128 gives 12800/255 = 50, shown as
                // "50%".
                txtProgressValue.setText(((PrevOpacity * 100) / 255) + "%");
                Counter = 7;
                // Counter 7 makes the header button return from the slider to the text menu rather
                // than the main menu.
                flyOut(LL_TextMainLayout, fragment_Blur);
                break;

            case R.id.LL_TextColor:
                viewBorderColorPicker();
                break;

            case R.id.imgTextClose:
                // Hides the text frame and clears textflag, so the next LL_AddText click shows it
                // again with placeholder text.
                FrameLayoutText.setVisibility(View.GONE);
                textflag = false;
                break;

            // Asks for confirmation before undoing edits. On Yes, the GPU view gets FinalBitmap
            // again, the four slider values return to their starting values and setFilters builds
            // a neutral chain, which drops the chosen curve. Text opacity, the text bubble and the
            // stickers are not changed.
            case R.id.imgReset:
                ExitAppDialog exitdialog = new ExitAppDialog(mContext);
                exitdialog.setCanceledOnTouchOutside(false);
                exitdialog.setDialogType(4);
                exitdialog.setAnimationEnable(true);
                exitdialog.setTitleText("Reset");
                exitdialog.setContentText("Undo all edits and go back to the original picture?");
                exitdialog.setPositiveListener("Yes", new ExitAppDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ExitAppDialog dialog) {
                        dialog.dismiss();

                        MainGPUImageView.setImage(CommonUtilities.FinalBitmap);
                        PrevCurvePosition = 0;
                        PrevBrightness = 50;
                        PrevContrast = 50;
                        PrevSaturation = 50;
                        PrevVignette = 75;
                        setFilters();
                    }
                });
                exitdialog.setNegativeListener("No", new ExitAppDialog.OnNegativeListener() {
                    @Override
                    public void onClick(ExitAppDialog dialog) {
                        dialog.dismiss();
                    }
                });
                exitdialog.show();

                break;

            // Each of the twelve preset buttons hides reset, opens the preset panel, sets Counter
            // 12 so the header button goes back to the group list, and loads group N into
            // curveList.
            case R.id.img_acv1:
                imgReset.setVisibility(View.INVISIBLE);

                imgButtonImage.setImageResource(R.drawable.ic_true);
                flyOut(LL_FilterMenu, LL_FilterSubMenu);
                Counter = 12;
                initCurveFilterToolBar(1);
                break;

            case R.id.img_acv2:
                imgReset.setVisibility(View.INVISIBLE);

                imgButtonImage.setImageResource(R.drawable.ic_true);
                flyOut(LL_FilterMenu, LL_FilterSubMenu);
                Counter = 12;
                initCurveFilterToolBar(2);
                break;

            case R.id.img_acv3:
                imgReset.setVisibility(View.INVISIBLE);

                imgButtonImage.setImageResource(R.drawable.ic_true);
                flyOut(LL_FilterMenu, LL_FilterSubMenu);
                Counter = 12;
                initCurveFilterToolBar(3);
                break;

            case R.id.img_acv4:
                imgReset.setVisibility(View.INVISIBLE);

                imgButtonImage.setImageResource(R.drawable.ic_true);
                flyOut(LL_FilterMenu, LL_FilterSubMenu);
                Counter = 12;
                initCurveFilterToolBar(4);
                break;

            case R.id.img_acv5:
                imgReset.setVisibility(View.INVISIBLE);

                imgButtonImage.setImageResource(R.drawable.ic_true);
                flyOut(LL_FilterMenu, LL_FilterSubMenu);
                Counter = 12;
                initCurveFilterToolBar(5);
                break;

            case R.id.img_acv6:
                imgReset.setVisibility(View.INVISIBLE);

                imgButtonImage.setImageResource(R.drawable.ic_true);
                flyOut(LL_FilterMenu, LL_FilterSubMenu);
                Counter = 12;
                initCurveFilterToolBar(6);
                break;

            case R.id.img_acv7:
                imgReset.setVisibility(View.INVISIBLE);

                imgButtonImage.setImageResource(R.drawable.ic_true);
                flyOut(LL_FilterMenu, LL_FilterSubMenu);
                Counter = 12;
                initCurveFilterToolBar(7);
                break;

            case R.id.img_acv8:
                imgReset.setVisibility(View.INVISIBLE);

                imgButtonImage.setImageResource(R.drawable.ic_true);
                flyOut(LL_FilterMenu, LL_FilterSubMenu);
                Counter = 12;
                initCurveFilterToolBar(8);
                break;

            case R.id.img_acv9:
                imgReset.setVisibility(View.INVISIBLE);

                imgButtonImage.setImageResource(R.drawable.ic_true);
                flyOut(LL_FilterMenu, LL_FilterSubMenu);
                Counter = 12;
                initCurveFilterToolBar(9);
                break;

            case R.id.img_acv10:
                imgReset.setVisibility(View.INVISIBLE);

                imgButtonImage.setImageResource(R.drawable.ic_true);
                flyOut(LL_FilterMenu, LL_FilterSubMenu);
                Counter = 12;
                initCurveFilterToolBar(10);
                break;

            case R.id.img_acv11:
                imgReset.setVisibility(View.INVISIBLE);

                imgButtonImage.setImageResource(R.drawable.ic_true);
                flyOut(LL_FilterMenu, LL_FilterSubMenu);
                Counter = 12;
                initCurveFilterToolBar(11);
                break;

            case R.id.img_acv12:
                imgReset.setVisibility(View.INVISIBLE);

                imgButtonImage.setImageResource(R.drawable.ic_true);
                flyOut(LL_FilterMenu, LL_FilterSubMenu);
                Counter = 12;
                initCurveFilterToolBar(12);
                break;

            // Puts the active adjustment back to its starting value. setProgress fires
            // onProgressChanged when the value changes, which also updates the stored value and
            // the filter. For opacity the range is set again, because the shared bar may still
            // have the vignette's 75 range.
            case R.id.ic_clear:
                switch (flag) {
                    case "Brightness":
                        seekbar.setProgress(50);
                        txtProgressValue.setText("50");
                        break;

                    case "Contrast":
                        seekbar.setProgress(50);
                        txtProgressValue.setText("50");
                        break;

                    case "Saturation":
                        seekbar.setProgress(50);
                        txtProgressValue.setText("50");
                        break;

                    case "Vignette":
                        seekbar.setProgress(75);
                        txtProgressValue.setText("75");
                        break;

                    case "Opacity":
                        PrevOpacity = 255;
                        seekbar.setMax(255);
                        seekbar.setProgress(PrevOpacity);
                        txtProgressValue.setText(((PrevOpacity * 100) / 255) + "%");
                        break;
                }
                break;

        }
    }

    /**
     * Chooses one of twelve preset lists from EffectService by number, shows it through a new
     * FilterAdapter and attaches the click listener. Any other number returns at once and leaves
     * curveList, adapter and filters unchanged.
     */
    public static void initCurveFilterToolBar(int FiltrerNumber) {
        switch (FiltrerNumber) {
            case 1:
                filters = EffectService.getInst().getLocalFilters1();
                adapter = new FilterAdapter(mContext, filters, smallImageBackgroud);

                curveList.setAdapter(adapter);
                break;
            case 2:
                filters = EffectService.getInst().getLocalFilters2();
                adapter = new FilterAdapter(mContext, filters, smallImageBackgroud);

                curveList.setAdapter(adapter);
                break;
            case 3:
                filters = EffectService.getInst().getLocalFilters3();
                adapter = new FilterAdapter(mContext, filters, smallImageBackgroud);

                curveList.setAdapter(adapter);
                break;
            case 4:
                filters = EffectService.getInst().getLocalFilters4();
                adapter = new FilterAdapter(mContext, filters, smallImageBackgroud);

                curveList.setAdapter(adapter);
                break;
            case 5:
                filters = EffectService.getInst().getLocalFilters5();
                adapter = new FilterAdapter(mContext, filters, smallImageBackgroud);

                curveList.setAdapter(adapter);
                break;
            case 6:
                filters = EffectService.getInst().getLocalFilters6();
                adapter = new FilterAdapter(mContext, filters, smallImageBackgroud);

                curveList.setAdapter(adapter);
                break;
            case 7:
                filters = EffectService.getInst().getLocalFilters7();
                adapter = new FilterAdapter(mContext, filters, smallImageBackgroud);

                curveList.setAdapter(adapter);
                break;
            case 8:
                filters = EffectService.getInst().getLocalFilters8();
                adapter = new FilterAdapter(mContext, filters, smallImageBackgroud);

                curveList.setAdapter(adapter);
                break;
            case 9:
                filters = EffectService.getInst().getLocalFilters9();
                adapter = new FilterAdapter(mContext, filters, smallImageBackgroud);

                curveList.setAdapter(adapter);
                break;
            case 10:
                filters = EffectService.getInst().getLocalFilters10();
                adapter = new FilterAdapter(mContext, filters, smallImageBackgroud);

                curveList.setAdapter(adapter);
                break;
            case 11:
                filters = EffectService.getInst().getLocalFilters11();
                adapter = new FilterAdapter(mContext, filters, smallImageBackgroud);

                curveList.setAdapter(adapter);
                break;
            case 12:
                filters = EffectService.getInst().getLocalFilters12();
                adapter = new FilterAdapter(mContext, filters, smallImageBackgroud);

                curveList.setAdapter(adapter);
                break;
            default:
                return;
        }


        // The listener reads the static adapter and filters when a tap happens, so it always uses
        // the group shown at that moment.
        curveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both branches do the same work: mark the row as selected, read that preset's raw
                // curve resource into curveFilter, and set the chain on the view again so it
                // renders. Tapping the already selected row therefore reloads the same curve.
                if (adapter.getSelectFilter() != position) {
                    adapter.setSelectFilter(position);
                    curveFilter.setFromCurveFileInputStream(
                            mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                    MainGPUImageView.setFilter(filterGroup);
                } else {
                        adapter.setSelectFilter(position);
                        curveFilter.setFromCurveFileInputStream(
                                mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                        MainGPUImageView.setFilter(filterGroup);


                }
            }
        });
    }

    /**
     * The result has bmp2's size: bmp2 is drawn first and bmp1 on top at the origin. For example,
     * a 1080x900 bmp1 over a 1000x800 bmp2 gives a 1000x800 bitmap, with bmp1's right and bottom
     * edges cut off.
     */
    public static Bitmap merge(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp2.getWidth(), bmp2.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp2, new Matrix(), null);
        canvas.drawBitmap(bmp1, 0, 0, null);
        Log.i("TAG", "Image Created");
        return bmOverlay;
    }

    /**
     * Copies the container's drawing cache, which holds the stickers and text, into a new bitmap
     * the size of the container, then lays it over the GPU view's filtered capture. If capture is
     * interrupted, the overlay alone is saved. The file is named "photox_<n>.jpg" with n drawn
     * from 1000000 to 5000000.
     */
    public void mergeAndSave() {
        imgTextClose.setVisibility(View.GONE);
        Bitmap bmp1 = Bitmap.createBitmap(drawing_view_container.getWidth(), drawing_view_container.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp1);
        canvas.drawBitmap(drawing_view_container.getDrawingCache(), 0, 0, null);
        try {
            bmp1 = merge(bmp1, MainGPUImageView.capture());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String ImageUrl = "photox_" + generateRandomName(1000000, 5000000) + ".jpg";
        saveImageToSD(bmp1, ImageUrl, Bitmap.CompressFormat.JPEG);

        Log.i("TAG", "Image Created");
    }

    /**
     * Returns a number in the inclusive range min..max. With (1000000, 5000000), nextInt(4000001)
     * yields 0 to 4000000, which is then shifted up by 1000000. A repeated number gives an
     * existing name, and the file is overwritten.
     */
    private int generateRandomName(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * onPreExecute shows the progress dialog before the work starts. doInBackground runs
     * mergeAndSave and prints any exception. No result is returned; saveImageToSD closes the
     * dialog and starts the next screen itself.
     */
    public class SaveImageTask extends AsyncTask<Object, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected String doInBackground(Object... params) {
            try {
                mergeAndSave();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }
    }

    /**
     * The dialog is kept in dia so that saveImageToSD can close it. It cannot be cancelled or
     * dismissed by an outside touch, so it stays up until saving ends.
     */
    public void showProgress() {

        dia = new ProgressDialog(getActivity());
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    /**
     * Writes bmp at quality 100 into "/ValentineEffect/Gallery/" on external storage and opens
     * FinalImageActivity with that path. It then registers the file with MediaStore and finishes
     * the host activity. It returns the file path, or "" when a NullPointerException is caught.
     */
    public String saveImageToSD(Bitmap bmp, String url, Bitmap.CompressFormat format) {
        try {
            String externalStoragePath = Environment.getExternalStorageDirectory().toString();
            // The whole JPEG is compressed into memory first and then written to the file in one
            // call.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();

            bmp.compress(format, 100, bytes);

            File file = new File(externalStoragePath + "/ValentineEffect/Gallery/");
            // Creates the gallery folder and any missing parents on first save.
            if (!file.exists()) {
                file.mkdirs();
            }

            //create a file to write bitmap data
            file = new File(file, url);
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            FileOutputStream fo = null;
            try {
                fo = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                fo.write(bytes.toByteArray());
                fo.close();
                Log.e("Success", "Final Image Saved - " + url);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The dialog is closed before the next activity starts.
            if (dia.isShowing())
                dia.dismiss();

            // FinalBitmap now holds the composited result, so later screens reading it see the
            // edited picture.
            CommonUtilities.FinalBitmap = bmp;
            //Live Image Display Activity//
            Intent i = new Intent(getActivity(), FinalImageActivity.class);
            String FinalURL = externalStoragePath + "/ValentineEffect/Gallery/" + url;
            i.putExtra("FinalURI", FinalURL);
            startActivity(i);
            //Live Image Display Activity//


            //Update image to android gallery//
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, url);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, url);
            values.put(MediaStore.Images.Media.DESCRIPTION, url);
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, "");
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, "");
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            File f = new File(file.getAbsolutePath());
            File parent = f.getParentFile();
            String path_id = parent.toString().toLowerCase();
            String name_id = parent.getName().toLowerCase();
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path_id.hashCode());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name_id);
            values.put("_size", f.length());
            values.put("_data", file.getAbsolutePath());
            getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            //Update image to android gallery//

            getActivity().finish();
            return file.getPath().toString();
        } catch (NullPointerException e) {
            Log.e("error", "SAve to disk");
            // The file could not be opened: the dialog closes and the editor stays.
            if (dia.isShowing())
                dia.dismiss();
        }

        return "";
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (flag) {
            case "Brightness":
                PrevBrightness = progress;
                txtProgressValue.setText("" + PrevBrightness);

                // Adjusters exist only after setFilters has run; the check keeps early progress
                // events from failing.
                if (mBrightnessFilterAdjuster != null) {
                    mBrightnessFilterAdjuster.adjust(PrevBrightness);
                }
                MainGPUImageView.requestRender();
                break;

            case "Contrast":
                PrevContrast = progress;
                txtProgressValue.setText("" + PrevContrast);

                if (mContrastFilterAdjuster != null) {
                    mContrastFilterAdjuster.adjust(PrevContrast);
                }
                MainGPUImageView.requestRender();
                break;


            case "Saturation":
                PrevSaturation = progress;
                txtProgressValue.setText("" + PrevSaturation);

                if (mSaturationFilterAdjuster != null) {
                    mSaturationFilterAdjuster.adjust(PrevSaturation);
                }
                MainGPUImageView.requestRender();
                break;

            case "Vignette":
                PrevVignette = progress;
                txtProgressValue.setText("" + PrevVignette);

                if (mVignetteFilterAdjuster != null) {
                    mVignetteFilterAdjuster.adjust(PrevVignette);
                }
                MainGPUImageView.requestRender();
                break;

            case "Opacity":
                PrevOpacity = progress;
                txtProgressValue.setText(((PrevOpacity * 100) / 255) + "%");

                float opacityProgress = seekbar.getProgress();
                float opacityMax = seekBar.getMax();

                textbubble.setAlpha(opacityProgress / opacityMax);
                break;

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onComplete(View v, String input) {
        ((TextView) v).setText(input);
        FrameLayoutText.setVisibility(View.VISIBLE);
    }


    /**
     * Static so that the static binders can create it without a fragment instance. Each row is one
     * category folder: it shows a "pr/1.png" preview when one exists, and a tap opens that
     * category's sticker list.
     */
    public static class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.MyViewHolder> {
        public ArrayList<StickerCategoryBean> dataSet;
        private Context mContext;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView, download_icon;
            TextView txtThemeName;
            LinearLayout LL_progressBar;
            ProgressBar horizontalProgressBar;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.imageView = (ImageView) itemView.findViewById(R.id.imgCategoryPreview);
                this.download_icon = (ImageView) itemView.findViewById(R.id.download_icon);
                this.txtThemeName = (TextView) itemView.findViewById(R.id.txtCategoryName);
                this.LL_progressBar = (LinearLayout) itemView.findViewById(R.id.LL_Progress);
                this.horizontalProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar2);

            }
        }

        /**
         * Keeps the caller's list itself, so getItemCount reflects that list's current size.
         */
        public StickerCategoryAdapter(ArrayList<StickerCategoryBean> stickercategoryList, Context context) {
            this.dataSet = stickercategoryList;
            this.mContext = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xpro_sticker_category_list, parent, false);

            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

            try {
                final String CategoryName = dataSet.get(listPosition).getCategoryName();
                holder.imageView.setTag("" + dataSet.get(listPosition).getID());
                holder.txtThemeName.setText("" + CategoryName);
                // Rows are recycled, so the download icon is made visible on every bind and hidden
                // again only when a preview is found.
                holder.download_icon.setVisibility(View.VISIBLE);

                // The folder is chosen from the outer static CategoryName, not from this adapter's
                // class: "Sticker" reads the category directly under the sticker path, anything
                // else reads it under abc.
                if (XProFinalImageFragment.CategoryName.equals("Sticker")) {
                    if (CommonUtilities.isStickersFound(CategoryName, "pr/1.png")) {
                        holder.download_icon.setVisibility(View.GONE);
                        String externalStoragePath = Environment.getExternalStorageDirectory().toString();
                        Uri uri = Uri.fromFile(new File(externalStoragePath + CommonUtilities.StickerSDCardPath + CategoryName + "/pr/1.png"));
                        holder.imageView.setImageURI(uri);
                    }
                } else {
                    if (CommonUtilities.isStickersFound("abc/" + CategoryName, "pr/1.png")) {
                        holder.download_icon.setVisibility(View.GONE);
                        String externalStoragePath = Environment.getExternalStorageDirectory().toString();
                        Uri uri = Uri.fromFile(new File(externalStoragePath + CommonUtilities.StickerSDCardPath + "abc/" + CategoryName + "/pr/1.png"));
                        holder.imageView.setImageURI(uri);
                    }
                }
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Counter 4 makes the header button return from the sticker list to
                            // this category panel.
                            Counter = 4;
                            final String ID = view.getTag().toString();
                            // The category name is trimmed before it becomes part of the folder
                            // path for the sticker list.
                            final String ThemeName = dataSet.get(listPosition).getCategoryName().trim();

                            if (XProFinalImageFragment.CategoryName.equals("Sticker")) {
                                BindStickerDataByCategory(ThemeName);
                            } else {
                                BindABCDataByCategory(ThemeName);
                            }
                            flyOut(XProFinalImageFragment.StickerCategory, XProFinalImageFragment.Sticker_recycler_view);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

    }

    /**
     * Same code as StickerCategoryAdapter. Which storage folder it reads and binds is set by the
     * outer static CategoryName, not by which of the two adapters is used.
     */
    public static class ABCCategoryAdapter extends RecyclerView.Adapter<ABCCategoryAdapter.MyViewHolder> {
        public ArrayList<StickerCategoryBean> dataSet;
        private Context mContext;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView, download_icon;
            TextView txtThemeName;
            LinearLayout LL_progressBar;
            ProgressBar horizontalProgressBar;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.imageView = (ImageView) itemView.findViewById(R.id.imgCategoryPreview);
                this.download_icon = (ImageView) itemView.findViewById(R.id.download_icon);
                this.txtThemeName = (TextView) itemView.findViewById(R.id.txtCategoryName);
                this.LL_progressBar = (LinearLayout) itemView.findViewById(R.id.LL_Progress);
                this.horizontalProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar2);

            }
        }

        public ABCCategoryAdapter(ArrayList<StickerCategoryBean> stickercategoryList, Context context) {
            this.dataSet = stickercategoryList;
            this.mContext = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xpro_sticker_category_list, parent, false);

            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

            try {
                final String CategoryName = dataSet.get(listPosition).getCategoryName();
                holder.imageView.setTag("" + dataSet.get(listPosition).getID());
                holder.txtThemeName.setText("" + CategoryName);
                holder.download_icon.setVisibility(View.VISIBLE);

                if (XProFinalImageFragment.CategoryName.equals("Sticker")) {
                    if (CommonUtilities.isStickersFound(CategoryName, "pr/1.png")) {
                        holder.download_icon.setVisibility(View.GONE);
                        String externalStoragePath = Environment.getExternalStorageDirectory().toString();
                        Uri uri = Uri.fromFile(new File(externalStoragePath + CommonUtilities.StickerSDCardPath + CategoryName + "/pr/1.png"));
                        holder.imageView.setImageURI(uri);
                    }
                } else {
                    if (CommonUtilities.isStickersFound("abc/" + CategoryName, "pr/1.png")) {
                        holder.download_icon.setVisibility(View.GONE);
                        String externalStoragePath = Environment.getExternalStorageDirectory().toString();
                        Uri uri = Uri.fromFile(new File(externalStoragePath + CommonUtilities.StickerSDCardPath + "abc/" + CategoryName + "/pr/1.png"));
                        holder.imageView.setImageURI(uri);
                    }
                }

                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Counter 4 here too, so the header button goes back from the
                            // letter-sticker list to the category panel.
                            Counter = 4;
                            final String ID = view.getTag().toString();
                            final String ThemeName = dataSet.get(listPosition).getCategoryName().trim();

                            if (XProFinalImageFragment.CategoryName.equals("Sticker")) {
                                BindStickerDataByCategory(ThemeName);
                            } else {
                                BindABCDataByCategory(ThemeName);
                            }
                            flyOut(XProFinalImageFragment.StickerCategory, XProFinalImageFragment.Sticker_recycler_view);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

    }
}
