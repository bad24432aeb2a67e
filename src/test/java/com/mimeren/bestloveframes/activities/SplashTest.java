/*
 * Robolectric tests for the start-up path Splash, then SplashActivity1, then MainActivity showing
 * MainFragment. The tests check what the start leaves behind in each case. On a first start with
 * the ServerRule online, category rows go into several SQLite tables and the settings go into the
 * "AppPrefs" preferences. When the settings fetch fails, or the device is offline, the app still
 * reaches home with nothing imported. When the database already holds a row, DownloadService is
 * started instead.
 */
package com.mimeren.bestloveframes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.mimeren.bestloveframes.Loop;
import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.ServerRule;
import com.mimeren.bestloveframes.adapter.DatabaseAdapter;
import com.mimeren.bestloveframes.bean.PhotoFrameBeans;
import com.mimeren.bestloveframes.fragment.MainFragment;
import com.mimeren.bestloveframes.services.DownloadService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/** The first start imports the catalogue, then the interstitial splash and home. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Serves the HTTP content the start-up fetches; cutDownloads(true) on it is how a test makes
     * that fetch fail.
     */
    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeHomes() {
        Loop.closeHomes();
    }

    /** Launches Splash and follows it through SplashActivity1 to the home screen. */
    private MainActivity launchToHome() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The order of the two hops matters: Splash must hand over to SplashActivity1 before
        // MainActivity is followed, and launchToHome fails if either screen is skipped.
        MainActivity home = Loop.follow(Loop.follow(splash, SplashActivity1.class), MainActivity.class);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof MainFragment);
        return home;
    }

    /** The category names of a table in the order their rows were written. */
    private List<String> names(String table) {
        // Reads the database file directly by its name, without going through DatabaseAdapter, so
        // the check sees exactly the rows the import wrote.
        SQLiteDatabase db = app.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        Cursor c = db.rawQuery("SELECT CategoryName FROM " + table + " ORDER BY Id", null);
        // Every frame row repeats its category name, so a LinkedHashSet keeps one entry per name
        // in first-seen Id order. For example, rows Valentine, Valentine, Love give [Valentine,
        // Love].
        LinkedHashSet<String> names = new LinkedHashSet<>();
        while (c.moveToNext()) {
            names.add(c.getString(0));
        }
        c.close();
        db.close();
        return new ArrayList<>(names);
    }

    @Test
    public void firstStartImportsTheCatalogueThenGoesHome() throws Exception {
        launchToHome();

        assertEquals("[Valentine, Love, Friendshipday, Wedding, MagicEffects]", names("Categories").toString());
        // The expected total is 8 + 21 + 3 = 32 rows. The leading 8 matches the eight Valentine
        // frames whose locks are checked below.
        assertEquals(8 + 7 * 3 + 3, new DatabaseAdapter(app).getPIPMasterSize());
        List<String> valentineLocks = new ArrayList<>();
        for (PhotoFrameBeans frame : new DatabaseAdapter(app).getAllcategorydata("Valentine")) {
            valentineLocks.add(frame.getFlag());
        }
        // In Id order the first six Valentine frames are unlocked and the last two are locked.
        assertEquals("[0, 0, 0, 0, 0, 0, 1, 1]", valentineLocks.toString());
        // The detail screen's list of all categories keeps each frame's own lock.
        List<String> listedLocks = new ArrayList<>();
        for (PhotoFrameBeans group : new DatabaseAdapter(app).getAllRecordByCategory()) {
            // Groups other than Valentine contribute an empty list. That leaves only Valentine's
            // frames, in the grouped listing's order, for comparison with the per-category query
            // above.
            for (PhotoFrameBeans frame : group.getCategoryName().equals("Valentine") ? group.getArrayList() : new ArrayList<PhotoFrameBeans>()) {
                listedLocks.add(frame.getFlag());
            }
        }
        assertEquals(valentineLocks, listedLocks);
        assertEquals("[Hearts, Roses]", names("StickerCategories").toString());
        assertEquals("[Letters]", names("ABCCategories").toString());
        assertEquals("[DP, Status, Wallpaper]", names("DPStatus").toString());
        SharedPreferences prefs = app.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
        assertEquals("/ValentineEffect/", prefs.getString("SaveDirURL", null));
        assertEquals("http://content.example/data/admin/AppsData/", prefs.getString("DownloadURL", null));
        assertEquals("AppSettings.json", prefs.getString("FileName", null));
        assertEquals("", prefs.getString("BIT128", null));
        assertEquals("", prefs.getString("Text", null));
        // The flag is stored as the string "false" rather than a boolean, and getString is used to
        // read it.
        assertEquals("false", prefs.getString("IsFirstTimeLoading", null));
        // A first start that imports starts no service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aFailedSettingsFetchStillGoesHome() throws Exception {
        server.cutDownloads(true);

        launchToHome();

        // The failed fetch leaves the frame table empty, yet launchToHome still reaches
        // MainFragment.
        assertEquals(0, new DatabaseAdapter(app).getPIPMasterSize());
    }

    @Test
    public void offlineGoesStraightHomeWithNothingImported() throws Exception {
        // A null active network makes the device offline. The test then expects no DownloadURL
        // setting, which means the settings were never fetched.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        launchToHome();

        assertEquals(0, new DatabaseAdapter(app).getPIPMasterSize());
        assertFalse(app.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).contains("DownloadURL"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void laterStartRunsTheSyncServiceInsteadOfTheImport() throws Exception {
        // One Categories row is written before launch. The test expects DownloadService to start
        // and the count to stay at 1, which shows the import did not run again.
        new DatabaseAdapter(app).createDatabase();
        SQLiteDatabase db = app.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        db.execSQL("INSERT INTO Categories(CategoryName, DirName, LockFlag, DownloadFlag) VALUES (?,?,?,?)",
                new Object[]{"Love", "Love1.zip", "0", "false"});
        db.close();

        launchToHome();

        assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(1, new DatabaseAdapter(app).getPIPMasterSize());
    }
}
