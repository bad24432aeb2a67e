package com.mimeren.bestloveframes.Utils;

import android.content.Context;

/**
 * Settings writer run by Splash on first start: stores the two markers that readers strip from
 * downloaded text files (BIT128 for frame files, Text for sticker files). Both are empty, so the
 * files are read as plain Base64. The two String arguments are not used.
 */
public class DHKeyAgreement {

    public static void CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR(String name, String mode, Context context) {
        AppPrefs appPrefs = new AppPrefs(context);
        appPrefs.setBIT128("");
        appPrefs.setText("");
    }
}
