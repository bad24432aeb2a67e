package com.mimeren.bestloveframes;

import android.content.Context;

import com.mimeren.bestloveframes.Utils.AppPrefs;

/**
 * Settings writer run by Splash on first start: stores where the settings JSON is fetched from
 * (download URL and file name). The two String arguments are not used.
 */
public class DHKeyAgreement {

    public static void CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR(String name, String mode, Context context) {
        AppPrefs appPrefs = new AppPrefs(context);
        appPrefs.setDownloadURL(AppPrefs.DOWNLOAD_URL);
        appPrefs.setFileName(AppPrefs.FILE_NAME);
    }
}
