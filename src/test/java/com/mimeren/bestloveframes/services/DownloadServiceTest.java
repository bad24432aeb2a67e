/*
 * Checks under Robolectric that DownloadService fills the local database from the catalogue, with
 * ServerRule in place, and then stops itself. Each test builds the database in setUp and may seed
 * rows with raw SQL through insert. It then runs the service with runService and reads the tables
 * back through DatabaseAdapter. The cases are a full first sync, a resync that rewrites only
 * categories whose row count changed, and a failed fetch that writes nothing.
 */
package com.mimeren.bestloveframes.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mimeren.bestloveframes.Loop;
import com.mimeren.bestloveframes.ServerRule;
import com.mimeren.bestloveframes.Utils.AppPrefs;
import com.mimeren.bestloveframes.adapter.DatabaseAdapter;
import com.mimeren.bestloveframes.bean.PhotoFrameBeans;
import com.mimeren.bestloveframes.bean.StickerCategoryBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowService;

import java.util.ArrayList;
import java.util.List;

/** The catalogue sync against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    /**
     * JUnit applies a rule only when it is a public field, so it wraps each test, including the
     * service run inside it.
     */
    @Rule
    public ServerRule server = new ServerRule();

    private Context context;
    private DatabaseAdapter db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        db = new DatabaseAdapter(context);
        // Runs before each test so that the getters and the raw inserts below find their tables.
        db.createDatabase();
    }

    /** Starts the service and runs the main looper until it stops itself or the time is up. */
    private boolean runService(long millis) throws Exception {
        // Only create() is called and no start command is sent, so the sync has to begin from the
        // service's onCreate; the shadow reports whether the service called stopSelf.
        ShadowService service = shadowOf(Robolectric.buildService(DownloadService.class).create().get());
        // Every test passes 30000 ms and asserts the result, so a service that never stops itself
        // fails the test instead of hanging it.
        return Loop.until(millis, service::isStoppedBySelf) != null;
    }

    private List<String> flags(String category) {
        List<String> flags = new ArrayList<>();
        // Keeps the order in which the adapter returns rows, so a test can check which positions
        // are locked and not only how many.
        for (PhotoFrameBeans bean : db.getAllcategorydata(category)) {
            flags.add(bean.getFlag());
        }
        return flags;
    }

    private void insert(String category, String dirName, int count) {
        // Writes straight to the database file by name, past DatabaseAdapter, so rows exist before
        // the service runs; each seeded row has LockFlag 0 and DownloadFlag true, which later
        // tells kept rows from rewritten ones.
        SQLiteDatabase sql = context.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        for (int i = 0; i < count; i++) {
            sql.execSQL("INSERT INTO Categories(CategoryName, DirName, LockFlag, DownloadFlag) VALUES (?,?,?,?)",
                    new Object[]{category, dirName, "0", "true"});
        }
        sql.close();
    }

    @Test
    public void syncFillsEveryTableAndStops() throws Exception {
        assertTrue(runService(30000));

        // First six rows of a category unlocked, the rest locked; MagicEffects is one flat category.
        assertEquals(8, flags("Valentine").size());
        assertEquals("[0, 0, 0, 0, 0, 0, 1, 1]", flags("Valentine").toString());
        assertEquals(7, flags("Wedding").size());
        assertEquals(3, flags("MagicEffects").size());
        // Sticker and ABC rows are always locked.
        List<StickerCategoryBean> stickers = new ArrayList<>(db.getStickersByCategory("Hearts"));
        // Both lists are merged so that the count of 7 and the lock check cover sticker and ABC
        // rows together.
        stickers.addAll(db.getABCByCategory("Letters"));
        assertEquals(7, stickers.size());
        for (StickerCategoryBean bean : stickers) {
            assertEquals("1", bean.getFlag());
        }
        assertEquals(3, db.getAllOurStoreThemeData("DP").size());
        assertEquals(3, db.getAllOurStoreThemeData("Wallpaper").size());
    }

    @Test
    public void onlyCategoriesWhoseCountChangedAreRewritten() throws Exception {
        // Love gets 7 rows and Wedding gets 2; the assertions below show that 7 is the synced
        // count for both, so only Wedding's count differs.
        insert("Love", "Old.zip", 7);
        insert("Wedding", "Old.zip", 2);

        assertTrue(runService(30000));

        List<PhotoFrameBeans> love = new ArrayList<>(db.getAllcategorydata("Love"));
        assertEquals(7, love.size());
        // Old.zip and "true" remain only if the sync left the Love rows untouched.
        assertEquals("Old.zip", love.get(0).getDirName());
        assertEquals("true", love.get(0).getDownloadFlag());
        List<PhotoFrameBeans> wedding = new ArrayList<>(db.getAllcategorydata("Wedding"));
        assertEquals(7, wedding.size());
        // Wedding's 2 seeded rows were replaced by 7 new ones with Wedding1.zip and DownloadFlag
        // false.
        assertEquals("Wedding1.zip", wedding.get(0).getDirName());
        assertEquals("false", wedding.get(0).getDownloadFlag());
    }

    @Test
    public void failedFetchWritesNothingAndTheServiceStops() throws Exception {
        // With this file name the fetch is expected to fail; the service must still stop itself,
        // and neither PIP master nor DP data may get rows.
        new AppPrefs(context).setFileName("Missing.json");

        assertTrue(runService(30000));

        assertEquals(0, db.getPIPMasterSize());
        assertEquals(0, db.getAllOurStoreThemeData("DP").size());
    }
}
