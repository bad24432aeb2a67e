/*
 * Drives the frame and magic-effect editors, their download strips, the final editor's save, and
 * sticker and ABC pack downloads end to end under Robolectric with native graphics. Every test
 * starts from setUp, which creates the database, points external storage at one folder and empties
 * it, resets two statics, and unzips one Valentine frame and one magic effect into the frames
 * folder. open feeds the editor a crop result through CommonUtilities statics and AppPrefs, and
 * layers records each mask layer's filter group as it is added. until and click pump the main
 * looper while AsyncTasks run on their own threads. The server rule supplies the catalogue and
 * download zips, which tests either cut off or serve whole to reach the error and success paths.
 */
package com.mimeren.bestloveframes.Valentine.fragments;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimeren.bestloveframes.Dialog.ExitAppDialog;
import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.ServerRule;
import com.mimeren.bestloveframes.Utils.AppPrefs;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.Valentine.activity.MagicEffectFrameActivity;
import com.mimeren.bestloveframes.Valentine.fragments.MagicEffect.MagicEffectMainFragment;
import com.mimeren.bestloveframes.Valentine.fragments.Valentine.ValentineMainFragment;
import com.mimeren.bestloveframes.activities.FinalImageActivity;
import com.mimeren.bestloveframes.activities.GalleryView;
import com.mimeren.bestloveframes.adapter.DatabaseAdapter;
import com.mimeren.bestloveframes.services.DownloadService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The editors and sticker screens, reached from the detail screen's Select, on frames from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorsTest {
    /**
     * Serves the catalogue and the zips that the sync and the download tasks fetch. cutDownloads
     * breaks downloads off, and useAsProxy serves them whole.
     */
    @Rule public ServerRule server = new ServerRule();
    /** One external storage for the run, emptied per test: the editors keep its path in statics. */
    private static final File ext = new File("target/ext").getAbsoluteFile();
    /**
     * Set by each open call. click, layers and shows look up views in whichever activity was
     * opened last.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        // Creates the app's database before any screen that reads it is built.
        new DatabaseAdapter(RuntimeEnvironment.getApplication()).createDatabase();
        ext.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(ext.toPath());
        // Deletes the deepest paths first, because reverse order puts every file before its folder
        // (ext/a/b.zip goes before ext/a). ext itself is kept so the stored storage path stays
        // valid.
        Files.walk(ext.toPath()).sorted(Comparator.reverseOrder()).filter(p -> !p.equals(ext.toPath())).forEach(p -> p.toFile().delete());
        // These statics keep their values across tests, so the flag and the counter go back to
        // their starting values here.
        MagicEffectMainFragment.SPFlag = true;
        XProFinalImageFragment.Counter = 0;
        // Each test starts with Valentine1 and Magic1 already unpacked, as if they had been
        // downloaded.
        install("PhotoFrame/Valentine/Valentine1.zip", "Valentine");
        install("MagicEffects/PhotoFrame/Normal/Magic1.zip", "MagicEffects");
    }

    @Test
    public void frameMasksAreDrawnInFileOrderWithTheirFiltersUnderTheFrameAndThePhotoMoves() throws Exception {
        open("Valentine", "Valentine1.zip");
        // Three layers are listed in order, each with its filters and the blend alpha of any
        // two-input filter.
        assertEquals(asList("GaussianBlur ScreenBlend@128", "Pixelation", "Saturation MultiplyBlend@200"), layers(false));
        // Layer i shows the photo only inside mask i: m1 left oval, m2 upper right, m3 bottom band.
        int[][] at = {{30, 50}, {70, 35}, {50, 80}};
        // i/3 picks the layer and i%3 picks the probe point, so the photo shows only where they
        // match. For example, i=4 is layer 1 at (70,35), which is visible, and i=5 is layer 1 at
        // (50,80), which is transparent.
        for (int i = 0; i < 9; i++) {
            assertEquals(i / 3 == i % 3, Color.alpha(pixel(ValentineMainFragment.RL_MagicEffect.getChildAt(i / 3), at[i % 3])) > 0);
        }
        ImageView frame = activity.findViewById(R.id.imgframeMain);
        // new int[2] probes (0,0). A match there with the frame bitmap's corner shows that the
        // frame is drawn over the masks.
        assertEquals(((BitmapDrawable) frame.getDrawable()).getBitmap().getPixel(0, 0), pixel(activity.findViewById(R.id.FL_ImageFinal), new int[2]));
        // Edit mode: the photo dragged 100 px right is what the reloaded editor draws.
        click(R.id.imgReset);
        View photo = activity.findViewById(R.id.imgMain);
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200, 100, 0));
        // Keeps the current container so the wait below can tell when the reloaded editor has
        // replaced it.
        View before = ValentineMainFragment.RL_MagicEffect;
        // A second tap reloads the editor, and until waits for a new RL_MagicEffect instance.
        activity.findViewById(R.id.imgReset).performClick();
        until(() -> ValentineMainFragment.RL_MagicEffect != before);
        // The photo's red left half now reaches x=400, and x=50 is left transparent.
        assertEquals(0, CommonUtilities.bitmap.getPixel(50, 300));
        assertEquals(Color.RED, CommonUtilities.bitmap.getPixel(400, 300));
        // After the reload the editor builds all three mask layers again.
        assertEquals(3, layers(false).size());
    }

    @Test
    public void frameStripDownloadsAnotherFrameInPlaceAndAppliesIt() throws Exception {
        // Runs the sync so the frame strip has catalogue entries.
        catalogue();
        open("Valentine", "Valentine1.zip");
        // Waits for the masks before opening the strip, so their tasks do not overlap the
        // download.
        layers(false);
        click(R.id.LL_Valentine);
        assertEquals(8, ValentineMainFragment.Theme_recycler_view.getAdapter().getItemCount());
        // A download that breaks off shows Error, leaves no zip and no notification, and the next tap downloads.
        server.cutDownloads(true);
        // Row 1 is Valentine2, which is not installed yet, so this tap starts a download.
        tap(ValentineMainFragment.Theme_recycler_view, 1, R.id.ThemePreviewImage);
        until(() -> shows("Error"));
        assertFalse(frames("Valentine/temp/Valentine2.zip").exists());
        assertEquals(0, shadowOf(notifications()).size());
        click(R.id.imgClose);
        // From here on, downloads are served whole.
        server.useAsProxy();
        tap(ValentineMainFragment.Theme_recycler_view, 1, R.id.ThemePreviewImage);
        until(() -> shows("Completed"));
        // A completed download is unzipped into Valentine2, and its temp zip is removed.
        assertTrue(frames("Valentine/Valentine2/def.json").isFile());
        assertFalse(frames("Valentine/temp/Valentine2.zip").exists());
        click(R.id.imgClose);
        // Valentine2 is now installed, so the same tap applies it instead of downloading, and its
        // three layers replace Valentine1's.
        tap(ValentineMainFragment.Theme_recycler_view, 1, R.id.ThemePreviewImage);
        assertEquals(asList("Sepia OverlayBlend@160", "Sketch DifferenceBlend@100", "Posterize ColorBurnBlend@150"), layers(false));
        // Back leaves the strip for the menu, then asks before leaving.
        activity.onBackPressed();
        // Idles the looper so the strip's exit finishes before the menu's visibility is read.
        click(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.LL_MainMenu).getVisibility());
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitAppDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void magicEffectShowsPortraitFirstTogglesToSquareAndGoesNext() throws Exception {
        open("MagicEffects", "Magic1.zip");
        // The magic editor opens on its portrait pair of layers.
        assertEquals(asList("GaussianBlur ScreenBlend@120", "Sepia"), layers(true));
        ViewGroup.LayoutParams size = activity.findViewById(R.id.FL_ImageFinal).getLayoutParams();
        // The portrait box is 140% of its width in height. For example, width 300 gives height
        // 420, using integer division.
        assertEquals(size.width * 140 / 100, size.height);
        // The square toggle loads a different pair of layers and makes the box's sides equal.
        activity.findViewById(R.id.imgSquare).performClick();
        assertEquals(asList("Saturation", "Posterize MultiplyBlend@150"), layers(true));
        size = activity.findViewById(R.id.FL_ImageFinal).getLayoutParams();
        assertEquals(size.width, size.height);
        // Next opens the final image fragment with a square FinalBitmap as high as the box is
        // wide.
        click(R.id.imgButtonImage);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof XProFinalImageFragment);
        assertEquals(size.width, CommonUtilities.FinalBitmap.getHeight());
    }

    @Test
    public void editorsWithoutTheirDefinitionFileDrawNoMasksAndCloseTheDialog() throws Exception {
        frames("Valentine/Valentine1/def.json").delete();
        open("Valentine", "Valentine1.zip");
        // Two idles let the editor finish loading and close its progress dialog.
        click(0);
        click(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ValentineMainFragment.RL_MagicEffect.getChildCount());
        // The magic editor reads two definition files, so both are deleted.
        frames("MagicEffects/Magic1/pdef.json").delete();
        frames("MagicEffects/Magic1/sdef.json").delete();
        open("MagicEffects", "Magic1.zip");
        click(0);
        click(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void brokenMagicDownloadIsDeletedSoTheNextTryFetchesItAndItHasNoToggle() throws Exception {
        catalogue();
        // A download that broke off inside the zip's second entry header: unzipping fails before any file.
        byte[] zip = Files.readAllBytes(new File(ServerRule.data(), "data/admin/AppsData/MagicEffects/PhotoFrame/Normal/Magic2.zip").toPath());
        // Starts past the first entry's signature at offset 0, so the scan stops at the next
        // "PK\3", the second entry's local header.
        int second = 4;
        while (zip[second] != 'P' || zip[second + 1] != 'K' || zip[second + 2] != 3) second++;
        File temp = frames("MagicEffects/temp/Magic2.zip");
        temp.getParentFile().mkdirs();
        // Keeps 35 bytes past that signature and leaves the result in temp, where the first tap
        // below finds it.
        Files.write(temp.toPath(), Arrays.copyOf(zip, second + 35));
        open("MagicEffects", "Magic1.zip");
        layers(true);
        // Then a download that breaks off: each shows Error and leaves no zip (the break posts no notification), and the next tap downloads.
        for (boolean cut : new boolean[]{false, true}) {
            if (cut) {
                server.cutDownloads(true);
                notifications().cancelAll();
            }
            tap(MagicEffectMainFragment.Theme_recycler_view, 1, R.id.ThemePreviewImage);
            until(() -> shows("Error"));
            assertFalse(temp.exists());
            if (cut) assertEquals(0, shadowOf(notifications()).size());
            click(R.id.imgClose);
        }
        server.useAsProxy();
        tap(MagicEffectMainFragment.Theme_recycler_view, 1, R.id.ThemePreviewImage);
        until(() -> shows("Completed"));
        assertFalse(temp.exists());
        // Idles so the completed download's dialog closes before the row is tapped again.
        click(0);
        tap(MagicEffectMainFragment.Theme_recycler_view, 1, R.id.ThemePreviewImage);
        // Magic2 is installed now, so the tap applies its two layers.
        assertEquals(asList("Pixelation", "Sketch OverlayBlend@130"), layers(true));
        // Magic2's editor hides the square toggle.
        assertEquals(View.GONE, activity.findViewById(R.id.imgSquare).getVisibility());
    }

    @Test
    public void saveWritesAJpegThatFinalImageActivityShowsAndMyWorkLists() throws Exception {
        finalEditor();
        // A gallery folder that cannot be made: the dialog closes, nothing opens, and a later save works.
        File gallery = new File(ext, "ValentineEffect/Gallery");
        // A plain file at the Gallery path stops the folder from being created.
        assertTrue(gallery.createNewFile());
        click(R.id.imgButtonImage);
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        gallery.delete();
        click(R.id.imgButtonImage);
        // The retried save goes on its background thread, so this waits until the viewer activity
        // is started.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalImageActivity.class.getName(), shown.getComponent().getClassName());
        File saved = new File(shown.getStringExtra("FinalURI"));
        assertEquals(new File(ext, "ValentineEffect/Gallery"), saved.getParentFile());
        BitmapFactory.Options jpeg = new BitmapFactory.Options();
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath(), jpeg);
        assertEquals("image/jpeg", jpeg.outMimeType);
        // A point 30% across and halfway down falls in the photo's red half. The loose bounds
        // allow for JPEG loss.
        int photo = picture.getPixel(picture.getWidth() * 3 / 10, picture.getHeight() / 2);
        assertTrue(Color.red(photo) > 240 && Color.green(photo) + Color.blue(photo) < 30);
        // FinalImageActivity, built from the same intent, shows the saved file at its full width.
        ViewGroup content = Robolectric.buildActivity(FinalImageActivity.class, shown).setup().get().findViewById(android.R.id.content);
        assertEquals(picture.getWidth(), ((ImageView) content.getChildAt(0)).getDrawable().getIntrinsicWidth());
        // My Work lists the one picture saved above.
        RecyclerView myWork = Robolectric.buildActivity(GalleryView.class).setup().get().findViewById(R.id.recycler_view);
        assertEquals(1, myWork.getAdapter().getItemCount());
    }

    @Test
    public void stickerPackDownloadedFromTheSupplierOffersItsStickers() throws Exception {
        catalogue();
        finalEditor();
        click(R.id.LL_Sticker);
        click(R.id.LL_Supplier);
        // The supplier screen lists two pack categories from the catalogue.
        assertEquals(2, XProStickerSupplierFragment.background_category_recycler.getAdapter().getItemCount());
        tap(XProStickerSupplierFragment.background_category_recycler, 0, R.id.country_photo);
        click(0);
        assertEquals("Hearts", StickersDownloadFragment.txtCategoryName.getText().toString());
        StickersDownloadFragment.btnDownload.performClick();
        until(() -> StickersDownloadFragment.btnDownload.getText().toString().equals("Completed"));
        // The Hearts pack unzips four stickers into Hearts/256, and the temp zip is removed.
        assertEquals(4, new File(ext, "ValentineEffect/Stickers/Hearts/256").list().length);
        assertFalse(new File(ext, "ValentineEffect/Stickers/temp/256.zip").exists());
        // A recycled supplier row goes from the downloaded pack to one still to download.
        XProStickerSupplierFragment.StickerCategoryAdapter suppliers = XProStickerSupplierFragment.stickerCategoryAdapter;
        // A single holder is bound to row 0 (downloaded) and then to row 1. Its label must read
        // Free, so rebinding must clear the downloaded state.
        RecyclerView.ViewHolder row = suppliers.onCreateViewHolder(XProStickerSupplierFragment.background_category_recycler, 0);
        suppliers.onBindViewHolder((XProStickerSupplierFragment.StickerCategoryAdapter.MyViewHolder) row, 0);
        suppliers.onBindViewHolder((XProStickerSupplierFragment.StickerCategoryAdapter.MyViewHolder) row, 1);
        assertEquals("Free", ((TextView) row.itemView.findViewById(R.id.free)).getText().toString());
        // Back twice (pack, supplier) returns to the sticker categories, where the pack offers its stickers.
        for (int back = 0; back < 2; back++) {
            activity.onBackPressed();
            click(0);
        }
        // Only the downloaded pack appears among the categories.
        assertEquals(1, XProFinalImageFragment.Sticker_Category_recycler_view.getAdapter().getItemCount());
        tap(XProFinalImageFragment.Sticker_Category_recycler_view, 0, R.id.imgCategoryPreview);
        click(0);
        assertEquals(4, XProFinalImageFragment.Sticker_recycler_view.getAdapter().getItemCount());
        // A recycled sticker cell shows nothing for a sticker whose file is gone.
        RecyclerView.Adapter stickers = XProFinalImageFragment.Sticker_recycler_view.getAdapter();
        RecyclerView.ViewHolder cell = stickers.onCreateViewHolder(XProFinalImageFragment.Sticker_recycler_view, 0);
        stickers.onBindViewHolder(cell, 0);
        ImageView icon = cell.itemView.findViewById(R.id.imgStickerIcon);
        assertNotNull(icon.getDrawable());
        // Deletes the pack's files, so binding the next sticker finds no file.
        for (File sticker : new File(ext, "ValentineEffect/Stickers/Hearts/256").listFiles()) sticker.delete();
        stickers.onBindViewHolder(cell, 1);
        assertNull(icon.getDrawable());
    }

    @Test
    public void packDownloadThatBreaksOffIsCancelledOrWillNotUnzipLeavesNothingAndCanBeRetried() throws Exception {
        catalogue();
        finalEditor();
        // Runs the same sequence for a sticker pack and an ABC pack. Their local paths differ:
        // Stickers/Hearts and Stickers/abc/Letters.
        for (String kind : new String[]{"Stickers/Hearts", "Stickers/abc/Letters"}) {
            click(kind.contains("abc") ? R.id.LL_ABC : R.id.LL_Sticker);
            click(R.id.LL_Supplier);
            tap(XProStickerSupplierFragment.background_category_recycler, 0, R.id.country_photo);
            click(0);
            File pack = new File(ext, "ValentineEffect/" + kind);
            // The temp zip sits beside the pack folder, at Stickers/temp/256.zip or
            // Stickers/abc/temp/256.zip.
            File temp = new File(pack.getParentFile(), "temp/256.zip");
            server.cutDownloads(true);
            StickersDownloadFragment.btnDownload.performClick();
            until(() -> StickersDownloadFragment.btnDownload.getText().toString().equals("Fail To Download"));
            assertFalse(pack.exists() || temp.exists());
            server.cutDownloads(false);
            StickersDownloadFragment.btnDownload.performClick();
            // Waits for some bytes to arrive, so the cancel lands in the middle of the download.
            until(() -> temp.length() > 0);
            // Clears earlier toasts so the wait sees only the cancel's toast.
            ShadowToast.reset();
            activity.findViewById(R.id.btn_cancel).performClick();
            until(() -> "asynctack cancelled.....".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(pack.exists() || temp.exists());
            server.useAsProxy();
            // Maps the local path to the server's path. For example, Stickers/abc/Letters becomes
            // ABC/Letters/256.zip, while Stickers/Hearts is unchanged.
            byte[] zip = Files.readAllBytes(new File(ServerRule.data(), "data/admin/AppsData/" + kind.replace("Stickers/abc", "ABC") + "/256.zip").toPath());
            // Half a zip left in temp makes the next tap end in Fail To Download and removes it.
            // The tap after that completes.
            Files.write(temp.toPath(), Arrays.copyOf(zip, zip.length / 2));
            StickersDownloadFragment.btnDownload.performClick();
            until(() -> StickersDownloadFragment.btnDownload.getText().toString().equals("Fail To Download"));
            assertFalse(temp.exists());
            StickersDownloadFragment.btnDownload.performClick();
            until(() -> StickersDownloadFragment.btnDownload.getText().toString().equals("Completed"));
            assertTrue(new File(pack, "256").list().length > 0);
            // Two backs, each idled, go back through the pack and supplier screens to the final
            // editor for the next kind.
            for (int back = 0; back < 2; back++) {
                activity.onBackPressed();
                click(0);
            }
        }
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static File frames(String path) {
        // Every frame category is installed under ValentineEffect/Frames in the test's external
        // storage.
        return new File(ext, "ValentineEffect/Frames/" + path);
    }

    /** As DetailFragment leaves a download: the server's zip unzipped into Frames/<category>/. */
    private static void install(String zip, String category) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(new File(ServerRule.data(), "data/admin/AppsData/" + zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Creates the parent of every entry, including directory entries, so files can be
                // copied in any entry order.
                frames(category + "/" + e.getName()).getParentFile().mkdirs();
                // Copies only the current entry's bytes. Files.copy refuses an existing target,
                // which setUp's emptying prevents.
                if (!e.isDirectory()) Files.copy(in, frames(category + "/" + e.getName()).toPath());
            }
        }
    }

    /** The catalogue as the app's sync writes it from the server stand-in. */
    private static void catalogue() throws Exception {
        // Only create() is called. The wait is for the service to stop itself, which is taken as
        // the point where the catalogue has been written.
        DownloadService sync = Robolectric.buildService(DownloadService.class).create().get();
        until(() -> shadowOf(sync).isStoppedBySelf());
    }

    /** DetailFragment's crop result (photo: left half red, right half blue; the frame in AppPrefs), then the editor. */
    private void open(String category, String dirName) {
        // Fills the photo red, then draws blue only inside the clip, so x 0..149 is red and x
        // 150..299 is blue.
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(150, 0, 300, 300);
        canvas.drawColor(Color.BLUE);
        // The current and original photo start as the same bitmap.
        CommonUtilities.bitmap = CommonUtilities.Orizanal = photo;
        AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        prefs.setPipId(category);
        prefs.setPipName(dirName);
        // setup() takes the activity through create, start and resume, which opens the editor
        // chosen by the prefs.
        activity = Robolectric.buildActivity(MagicEffectFrameActivity.class).setup().get();
    }

    /** The frame editor's Next, with Valentine1 drawn. */
    private void finalEditor() throws Exception {
        open("Valentine", "Valentine1.zip");
        // Waits for the masks, so Next composes the finished frame.
        layers(false);
        click(R.id.imgButtonImage);
    }

    /** Waits for the mask layers; returns each one's filters as its task built them ("Name@blend alpha"). */
    private List<String> layers(boolean magic) throws Exception {
        // Records layers as new children appear in the container.
        ViewGroup box = magic ? MagicEffectMainFragment.RL_MagicEffect : ValentineMainFragment.RL_MagicEffect;
        List<String> layers = new ArrayList<>();
        until(() -> {
            // Reads the static filterGroup at each poll, so every newly added layer is paired with
            // the group its task built.
            while (layers.size() < box.getChildCount()) {
                String layer = "";
                for (GPUImageFilter f : (magic ? MagicEffectMainFragment.filterGroup : ValentineMainFragment.filterGroup).getFilters()) {
                    // Strips GPUImage and Filter from the class name, so GPUImageScreenBlendFilter
                    // becomes ScreenBlend. Two-input filters add the alpha of their bitmap's
                    // corner pixel, for example @128.
                    layer += " " + f.getClass().getSimpleName().replaceAll("GPUImage|Filter", "")
                            + (f instanceof GPUImageTwoInputFilter ? "@" + Color.alpha(((GPUImageTwoInputFilter) f).getBitmap().getPixel(0, 0)) : "");
                }
                layers.add(layer.trim());
            }
            // Done when the expected number of layers (two for magic, three for frames) is
            // recorded and the editor's counter is back at 0.
            return layers.size() == (magic ? 2 : 3) && (magic ? MagicEffectMainFragment.counter : ValentineMainFragment.counter) == 0;
        });
        // Idles so the loading dialog can close.
        click(0);
        return layers;
    }

    /** Runs the main looper task by task (AsyncTasks run on their threads) until done, at most 30 s. */
    private static void until(Callable<Boolean> done) throws Exception {
        // Fails the test after 30 seconds of real time.
        for (long end = System.currentTimeMillis() + 30000; !done.call(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs queued main-looper work one task at a time, so results posted by background
            // threads run in order.
            if (!shadowOf(getMainLooper()).isIdle()) {
                shadowOf(getMainLooper()).runOneTask();
            } else {
                // When the looper is idle, sleeps briefly for the worker threads and moves the
                // clock 20 ms past uptime so delayed posts come due.
                Thread.sleep(5);
                SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 20);
            }
        }
    }

    /** Taps the view (0: none), then runs the main looper two seconds on (animations, layout). */
    private void click(int id) {
        if (id != 0) activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void tap(RecyclerView list, int position, int id) {
        // Only laid-out rows have a holder, so the position must be on screen.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    private boolean shows(String downloadStatus) {
        // Download dialogs report their status in the AppName text view.
        return ((TextView) activity.findViewById(R.id.AppName)).getText().toString().equals(downloadStatus);
    }

    /** The view's pixel at x%, y% of its size. */
    private static int pixel(View view, int[] at) {
        // Draws the whole view into a bitmap of its own size. For example, 30% of 300 px probes
        // x=90.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(at[0] * view.getWidth() / 100, at[1] * view.getHeight() / 100);
    }
}
