/*
 * Robolectric tests for the DP / Status / Wallpaper section. setUp writes DPStatus rows for three
 * categories into the database. openPager then drives the path a user takes: the home button,
 * DPSTAtusPreviewFragment, a tab, and a grid tile, ending in DPImagePagerFragment. Tests then tap
 * that pager page's Download, Set As and Share controls. They check DownloadManager requests, the
 * system wallpaper and the started intents. They also check the static progress dialog shared
 * through DPImagePagerFragment.progressDialog, which every failure path must close.
 */
package com.mimeren.bestloveframes.fragment.DPStatus;

import static com.mimeren.bestloveframes.Loop.next;
import static com.mimeren.bestloveframes.Loop.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimeren.bestloveframes.Loop;
import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.ServerRule;
import com.mimeren.bestloveframes.activities.MainActivity;
import com.mimeren.bestloveframes.adapter.DatabaseAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** DP / Status / Wallpaper tabs, grid, pager and its Download, Set As and Share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DPStatusTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * TABS and ROWS are read by the same index: tab i has ROWS[i] rows. That gives DP 2 rows,
     * Status 1 and Wallpaper 3, and the row files are named TABS[i] + 1..ROWS[i] + ".zip", for
     * example Wallpaper3.zip.
     */
    private static final String[] TABS = {"DP", "Status", "Wallpaper"};
    private static final int[] ROWS = {2, 1, 3};
    private MainActivity home;
    private RecyclerView grid;

    @After
    public void closeHomes() {
        Loop.closeHomes();
    }

    @Before
    public void setUp() {
        home = Loop.home();
        new DatabaseAdapter(home).createDatabase();
        SQLiteDatabase db = home.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        // Rows are inserted from Wallpaper back to DP. When the tab titles then appear in DP,
        // Status, Wallpaper order, that order does not come from insertion order.
        for (int tab = 2; tab >= 0; tab--) {
            for (int i = 1; i <= ROWS[tab]; i++) {
                db.execSQL("INSERT INTO DPStatus(CategoryName, DirName, LockFlag, DownloadFlag) VALUES (?,?,?,?)",
                        new Object[]{TABS[tab], TABS[tab] + i + ".zip", "0", "false"});
            }
        }
        db.close();
    }

    /** Home -> DP/Status -> tab -> tap a tile: the pager of that category. */
    private DPImagePagerFragment openPager(int tab, int row) throws Exception {
        home.findViewById(R.id.menu_dpstatus).performClick();
        // The intent the home button started is replayed into a fresh activity controller, because
        // Robolectric does not launch it by itself.
        DPSTAtusPreviewFragment tabs = Robolectric.buildActivity(DPSTAtusPreviewFragment.class, next(home)).setup().get();
        ((SmartTabLayout) tabs.findViewById(R.id.viewpagertab)).getTabAt(tab).performClick();
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) ((ViewPager) tabs.findViewById(R.id.viewpager)).getAdapter();
        // The tab's page fragment and its view may not exist yet after the tab click. The lambda
        // therefore returns null until both do, and until keeps trying.
        grid = until(() -> pages.getPage(tab) == null ? null : pages.getPage(tab).getView().findViewById(R.id.mainPip));
        assertEquals(ROWS[tab], grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ThemePreviewImage).performClick();
        // A tile tap both starts the pager and finishes the tabs screen, so the tabs activity
        // cannot be used after this.
        Intent pager = next(tabs);
        assertTrue(tabs.isFinishing());
        return Robolectric.buildActivity(DPImagePagerFragment.class, pager).setup().get();
    }

    /** The pager's page for the current item (the first one it builds). */
    private View page(DPImagePagerFragment pager, int id) {
        // getChildAt(0) relies on the pager having built the current item's page first. Tests use
        // it only straight after opening the pager.
        return ((ViewPager) pager.findViewById(R.id.viewPager)).getChildAt(0).findViewById(id);
    }

    @Test
    public void tabsAreCategoriesAndATileOpensItsPage() throws Exception {
        DPImagePagerFragment pager = openPager(2, 2);

        // The tabs screen is reached through its static activity field, because openPager returns
        // only the pager.
        SmartTabLayout tabs = (SmartTabLayout) DPSTAtusPreviewFragment.activity.findViewById(R.id.viewpagertab);
        for (int tab = 0; tab < 3; tab++) {
            assertEquals(TABS[tab], ((TextView) tabs.getTabAt(tab)).getText().toString());
        }
        ImageView tile = grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ThemePreviewImage);
        assertNotNull(until(tile::getDrawable)); // the preview from the server
        ViewPager images = pager.findViewById(R.id.viewPager);
        assertEquals(ROWS[2], images.getAdapter().getCount());
        // The pager opens on the tapped tile: row 2 of the Wallpaper grid becomes current item 2
        // of its three pages.
        assertEquals(2, images.getCurrentItem());
    }

    @Test
    public void downloadEnqueuesTheOriginalIntoTheCategoryFolder() throws Exception {
        DPImagePagerFragment pager = openPager(1, 0);
        DownloadManager manager = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);

        // A failed download closes the progress, and Download can be tapped again.
        page(pager, R.id.FL_Donload).performClick();
        // The first request is marked failed and the completion broadcast is sent. The static
        // progress dialog must then close, so that Download can be tapped a second time.
        shadowOf(shadowOf(manager).getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
        home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        assertNotNull(until(() -> !DPImagePagerFragment.progressDialog.isShowing()));

        page(pager, R.id.FL_Donload).performClick();
        // The failed request stays counted in the shadow, so the retry is request index 1 out of a
        // count of 2.
        assertEquals(2, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(1);
        // The source name swaps .zip for .jpg (Status1.zip becomes Status1.jpg) under the
        // category's Original folder. The destination keeps the row's name, Status1.zip, under
        // ValentineEffect/Status.
        assertEquals("http://content.example/data/admin/AppsData/DPStatus/Status/Original/Status1.jpg",
                shadowOf(request).getUri().toString());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "ValentineEffect/Status/Status1.zip").getPath(),
                shadowOf(request).getDestination().getPath());

        // The system finishes the download: the page now shows the file from disk, Download gone.
        new File(shadowOf(request).getDestination().getPath()).createNewFile();
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        assertNotNull(until(() -> page(pager, R.id.FL_Donload).getVisibility() == View.GONE));
    }

    @Test
    public void setAsOnAWallpaperSetsTheFetchedImage() throws Exception {
        DPImagePagerFragment pager = openPager(2, 0);

        page(pager, R.id.FL_SatAS).performClick();
        // The dialog is already showing on return from the click because the image is fetched off
        // the main thread.
        assertTrue(DPImagePagerFragment.progressDialog.isShowing()); // the fetch runs off the main thread
        // The choice dialog appears only after the background fetch. The lambda returns it only
        // once the latest dialog holds the wallpaper option, and null until then.
        Dialog choice = until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textWallpaper) != null ? ShadowDialog.getLatestDialog() : null);
        choice.findViewById(R.id.textWallpaper).performClick();

        // The bitmap set as the system wallpaper is expected to be 300 wide, the width of the
        // fetched image.
        assertEquals(300, shadowOf(WallpaperManager.getInstance(pager)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }

    @Test
    public void setAsOnADpGoesToWhatsAppAndShareSendsTheImage() throws Exception {
        DPImagePagerFragment pager = openPager(0, 1);

        page(pager, R.id.FL_SatAS).performClick();
        // For a DP, Set As starts a chooser whose inner intent is addressed to the messaging app's
        // package checked below and carries the image as a stream.
        Intent whatsapp = next(pager).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertNotNull(whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));

        page(pager, R.id.FL_Exit).performClick();
        // Share also shows the progress dialog, then starts an ACTION_CHOOSER around an
        // ACTION_SEND that carries the image stream.
        assertTrue(DPImagePagerFragment.progressDialog.isShowing());
        Intent chooser = next(pager);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setAsOnADpThatCannotBeStoredForSharingOnlyClosesTheProgress() throws Exception {
        DPImagePagerFragment pager = openPager(0, 0);
        // A file where the app's folder should be: the image can't be kept for the share.
        new File(Environment.getExternalStorageDirectory(), "ValentineEffect").createNewFile();

        page(pager, R.id.FL_SatAS).performClick();

        assertNotNull(until(() -> !DPImagePagerFragment.progressDialog.isShowing()));
        // In that case Set As closes the progress dialog and starts nothing.
        assertNull(shadowOf(pager).getNextStartedActivity());
    }

    @Test
    public void setAsOnAMissingImageOnlyClosesTheProgress() throws Exception {
        SQLiteDatabase db = home.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        // Wallpaper1.zip is renamed to Gone.zip before the pager opens, so the first Wallpaper row
        // points at an image the test expects to be missing.
        db.execSQL("UPDATE DPStatus SET DirName = ? WHERE DirName = ?", new Object[]{"Gone.zip", "Wallpaper1.zip"});
        db.close();
        DPImagePagerFragment pager = openPager(2, 0);

        page(pager, R.id.FL_SatAS).performClick();

        assertNotNull(until(() -> !DPImagePagerFragment.progressDialog.isShowing()));
        // The missing image closes the progress dialog without opening the choice dialog and
        // without starting any activity.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.textWallpaper) != null);
        assertNull(shadowOf(pager).getNextStartedActivity());
    }
}
