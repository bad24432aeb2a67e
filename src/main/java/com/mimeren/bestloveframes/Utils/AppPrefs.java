package com.mimeren.bestloveframes.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings kept in one SharedPreferences file. The app settings (SaveDirURL, DownloadURL,
 * FileName, BIT128, Text) are written by the key helpers at start; until then their getters
 * return the same values, so a read before the helpers ran (Splash.onCreate) still gets a usable
 * setting. Every other getter returns "" when nothing is stored.
 */
public class AppPrefs {

    private static final String PREFS_NAME = "AppPrefs";

    // The app's settings, stored by the key helpers at start
    static final String SAVE_DIR = "/ValentineEffect/";
    public static final String DOWNLOAD_URL = "http://content.example/data/admin/AppsData/";
    public static final String FILE_NAME = "AppSettings.json";

    private static final String SaveDirURL = "SaveDirURL";
    private static final String IsFirstTimeLoading = "IsFirstTimeLoading";
    private static final String DownloadURL = "DownloadURL";
    private static final String FileName = "FileName";
    private static final String PipId = "PipId";
    private static final String PipName = "PipName";
    private static final String BIT128 = "BIT128";
    private static final String Text = "Text";
    private static final String LoveRatings = "LoveRatings";

    private SharedPreferences appSharedPrefs;

    public AppPrefs(Context context) {
        this.appSharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void putString(String key, String value) {
        appSharedPrefs.edit().putString(key, value).commit();
    }

    public String getSaveDirURL() {
        return appSharedPrefs.getString(SaveDirURL, SAVE_DIR);
    }

    public void setSaveDirURL(String value) {
        putString(SaveDirURL, value);
    }

    public void setIsFirstTimeLoading(String value) {
        putString(IsFirstTimeLoading, value);
    }

    public String getDownloadURL() {
        return appSharedPrefs.getString(DownloadURL, DOWNLOAD_URL);
    }

    public void setDownloadURL(String value) {
        putString(DownloadURL, value);
    }

    public String getFileName() {
        return appSharedPrefs.getString(FileName, FILE_NAME);
    }

    public void setFileName(String value) {
        putString(FileName, value);
    }

    public String getPipId() {
        return appSharedPrefs.getString(PipId, "");
    }

    public void setPipId(String value) {
        putString(PipId, value);
    }

    public String getPipName() {
        return appSharedPrefs.getString(PipName, "");
    }

    public void setPipName(String value) {
        putString(PipName, value);
    }

    public String getBIT128() {
        return appSharedPrefs.getString(BIT128, "");
    }

    public void setBIT128(String value) {
        putString(BIT128, value);
    }

    public String getText() {
        return appSharedPrefs.getString(Text, "");
    }

    public void setText(String value) {
        putString(Text, value);
    }

    public String getLoveRatings() {
        return appSharedPrefs.getString(LoveRatings, "");
    }

    public void setLoveRatings(String value) {
        putString(LoveRatings, value);
    }
}
