package com.mimeren.bestloveframes.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.mimeren.bestloveframes.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shared paths, ad ids, bitmaps and counters, and small helpers used by every screen. Folder
 * paths are relative to external storage: SDCardPath and StickerSDCardPath start with "/", the
 * sub-folder names and URLs end with "/".
 */
public class CommonUtilities {

    // Assigned at start from AppPrefs.getSaveDirURL()
    public static String SDCardPath = AppPrefs.SAVE_DIR;
    public static String frames = "Frames/";
    public static String Preview = "Preview/";
    public static String PhotoFrame = "PhotoFrame/";
    public static String StickerSDCardPath = AppPrefs.SAVE_DIR + "Stickers/";
    public static String StickerUrl = AppPrefs.DOWNLOAD_URL;
    public static String DP = AppPrefs.DOWNLOAD_URL + "DPStatus/";
    public static String CategoryName = "";

    // Ad ids: placeholders, the ad SDKs are stand-ins
    public static String TestDeviceFB = "TEST_DEVICE_FB";
    public static String TestDeviceID = "TEST_DEVICE_ID";
    public static String AM_AppID = "AM_APP_ID";
    public static String BG_AppID = "BG_APP_ID";
    public static String BG_Intertitial_KEY = "BG_INTERSTITIAL_KEY";
    public static String AM_INTERTITIAL = "AM_INTERSTITIAL";

    public static ArrayList arrayList = new ArrayList();
    public static ArrayList<String> ArrayListPipName = new ArrayList<>();

    public static Bitmap FinalBitmap;
    public static Bitmap bitmap;
    public static Bitmap BlurBitmap;
    public static Bitmap Orizanal;
    public static Bitmap mBitmapBrush;

    public static int AddCounter = 0;
    public static int Vidcounter = 0;

    /**
     * True when the file exists in the given folder under external storage. The folder may end
     * with "/" or not.
     */
    public static boolean isFileFound(String dirUnderExt, String file) {
        return new File(new File(Environment.getExternalStorageDirectory(), dirUnderExt), file).exists();
    }

    /**
     * True when the file exists in the given folder under the sticker folder of external storage.
     * The folder may end with "/" or not.
     */
    public static boolean isStickersFound(String dirUnderStickers, String file) {
        File stickers = new File(Environment.getExternalStorageDirectory(), StickerSDCardPath);
        return new File(new File(stickers, dirUnderStickers), file).exists();
    }

    // Closes each stream, skipping a null one and ignoring a failed close, as after a broken download
    public static void closeQuietly(Closeable... streams) {
        for (Closeable stream : streams) {
            try {
                if (stream != null) stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    // Slides the in-layout overlay up into view
    public static void flyinQualityDialog(View view, Activity activity) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.holder_bottom_fast));
    }

    // Slides the in-layout overlay down and hides it
    public static void flyOutQualityDialog(View view, Activity activity) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.holder_bottom_back_fast));
        view.setVisibility(View.GONE);
    }

    /**
     * Writes the bitmap as a JPEG into the app folder under external storage and returns its
     * file Uri, or null when it cannot be written.
     */
    public static Uri getUriFromBitmap(Bitmap bitmap) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), SDCardPath);
            dir.mkdirs();
            File file = new File(dir, "share_image.jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Opens the publisher's page in the store, or on the web when no store app is there
    public static void moreApps(Activity activity) {
        openStore(activity, "market://search?q=pub:Developer", "https://play.google.com/store/apps/developer?id=Developer");
    }

    // Opens this app's page in the store, or on the web when no store app is there
    public static void ratingDialog(Activity activity) {
        openAppPage(activity, activity.getPackageName());
    }

    // Opens the app's page in the store, or on the web when no store app is there
    public static void openAppPage(Activity activity, String packageName) {
        openStore(activity, "market://details?id=" + packageName, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    private static void openStore(Activity activity, String marketUrl, String webUrl) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();
            }
        }
    }
}
