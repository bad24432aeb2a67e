/*
 * Robolectric tests for the two category grids. setUp writes six Categories rows and clears the
 * static CommonUtilities.CategoryName. Each test builds a grid screen with a CName extra and
 * checks the row count and the column count. It then taps tiles through tap(), which idles the
 * main looper and returns the intent the tile started. The checks cover the DetailFragment target,
 * its lock state and its preview source, local file or server address, and the category name the
 * tap stores.
 */
package com.mimeren.bestloveframes.fragment.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.mimeren.bestloveframes.Loop;
import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.ServerRule;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.adapter.DatabaseAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The category grids list their rows from the database and open the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class CategoryGridTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        new DatabaseAdapter(context).createDatabase();
        SQLiteDatabase db = context.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        // Each row is category, DirName and LockFlag. Valentine has three rows (7 and 8 locked),
        // Love one, and MagicEffects two (Magic2 locked); every row starts with DownloadFlag
        // false.
        String[][] rows = {{"Valentine", "Valentine1.zip", "0"}, {"Valentine", "Valentine7.zip", "1"},
                {"Valentine", "Valentine8.zip", "1"}, {"Love", "Love1.zip", "0"},
                {"MagicEffects", "Magic1.zip", "0"}, {"MagicEffects", "Magic2.zip", "1"}};
        for (String[] row : rows) {
            db.execSQL("INSERT INTO Categories(CategoryName, DirName, LockFlag, DownloadFlag) VALUES (?,?,?,'false')", row);
        }
        db.close();
        // CategoryName is static and survives between tests. Clearing it lets the later checks
        // show that a tile tap set it.
        CommonUtilities.CategoryName = "";
    }

    private static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.mainPip);
    }

    private static Intent tap(Activity activity, int position) {
        // Idling the main looper lets the RecyclerView lay out its children, so that view holders
        // exist for the requested positions.
        shadowOf(getMainLooper()).idle();
        grid(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ThemePreviewImage).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void categoryGridListsItsRowsAndOpensTheDetailLockedOrUnlocked() throws Exception {
        // Valentine8 is locked but already downloaded: it opens unlocked with its local preview.
        File webp = new File(Environment.getExternalStorageDirectory(), "ValentineEffect/Frames/Valentine/Valentine8/Valentine8.webp");
        webp.getParentFile().mkdirs();
        webp.createNewFile();
        Activity activity = Robolectric.buildActivity(CategoryWisePreviewFragment.class,
                new Intent().putExtra("CName", "Valentine")).setup().get();

        // Only the three Valentine rows are listed, in a grid of 3 columns; the Love row is left
        // out.
        assertEquals(3, grid(activity).getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid(activity).getLayoutManager()).getSpanCount());
        // The preview of a frame not yet downloaded comes from the server.
        ImageView preview = grid(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ThemePreviewImage);
        assertNotNull(Loop.until(preview::getDrawable));

        Intent free = tap(activity, 0);
        assertEquals(DetailFragment.class.getName(), free.getComponent().getClassName());
        assertEquals("Unlock", free.getStringExtra("themetype"));
        // The "position" extra is "1" although the tapped adapter position is 0.
        assertEquals("1", free.getStringExtra("position"));
        assertEquals("http://content.example/data/admin/AppsData/Preview/Valentine/Valentine1.jpg",
                free.getStringExtra(DetailFragment.EXTRA_IMAGE));
        assertEquals("Valentine", CommonUtilities.CategoryName);
        // Valentine7 is locked and not downloaded, so its detail opens as "Lock".
        assertEquals("Lock", tap(activity, 1).getStringExtra("themetype"));
        Intent downloaded = tap(activity, 2);
        // Valentine8 is locked too, but its .webp file exists on disk. It therefore opens as
        // "Unlock", with that local path as the image instead of a server address.
        assertEquals("Unlock", downloaded.getStringExtra("themetype"));
        assertEquals(webp.getPath(), downloaded.getStringExtra(DetailFragment.EXTRA_IMAGE));
    }

    @Test
    public void magicGridListsTheEffectsAndOpensTheDetail() {
        Activity activity = Robolectric.buildActivity(MagicCategoryWisePreviewFragment.class,
                new Intent().putExtra("CName", "MagicEffects")).setup().get();

        assertEquals(2, grid(activity).getAdapter().getItemCount());
        // The magic grid lists its two rows in 2 columns instead of 3.
        assertEquals(2, ((GridLayoutManager) grid(activity).getLayoutManager()).getSpanCount());
        Intent detail = tap(activity, 1);
        assertEquals(DetailFragment.class.getName(), detail.getComponent().getClassName());
        assertEquals("Lock", detail.getStringExtra("themetype"));
        // The magic preview address uses a different base from the category previews and a
        // MagicEffects/Preview/Normal path. It takes the row's name with .zip swapped for .jpg, so
        // Magic2.zip becomes Magic2.jpg.
        assertEquals("http://photoframes.example/admin/AppsData/MagicEffects/Preview/Normal/Magic2.jpg",
                detail.getStringExtra(DetailFragment.EXTRA_IMAGE));
        assertEquals("MagicEffects", CommonUtilities.CategoryName);
    }
}
