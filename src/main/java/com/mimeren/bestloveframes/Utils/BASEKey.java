package com.mimeren.bestloveframes.Utils;

import android.content.Context;

/**
 * First settings writer run by Splash: stores the folder under external storage where the app
 * keeps its files. The two String arguments are not used.
 */
public class BASEKey {

    public static void CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR(String name, String mode, Context context) {
        new AppPrefs(context).setSaveDirURL(AppPrefs.SAVE_DIR);
    }
}
