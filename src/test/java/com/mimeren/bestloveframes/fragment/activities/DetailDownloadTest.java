/*
 * Robolectric tests for DetailFragment's download button and what follows it. The same button
 * first downloads and unzips a frame into the Frames folder, turning to "  Select  " when done.
 * Afterwards it saves the frame in AppPrefs, asks for a photo, sends it through a square uCrop,
 * and starts MagicEffectFrameActivity. setUp writes four Categories rows, and open() builds the
 * screen the way the grids start it, including the static CommonUtilities.CategoryName. Progress
 * is followed through the button text with waitFor, and through the DatabaseAdapter's download
 * records.
 */
package com.mimeren.bestloveframes.fragment.activities;

import static com.mimeren.bestloveframes.Loop.until;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.ServerRule;
import com.mimeren.bestloveframes.Utils.AppPrefs;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.Valentine.activity.MagicEffectFrameActivity;
import com.mimeren.bestloveframes.adapter.DatabaseAdapter;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

/** Download and unzip a frame, then pick and crop a photo for the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailDownloadTest {
    @Rule
    public ServerRule server = new ServerRule();

    private Context context;
    private DatabaseAdapter db;
    /**
     * Frames unzip into Frames/<category>/<name without .zip>, and while downloading the zip sits
     * in Frames/<category>/temp.
     */
    private final File frames = new File(Environment.getExternalStorageDirectory(), "ValentineEffect/Frames");

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        db = new DatabaseAdapter(context);
        db.createDatabase();
        SQLiteDatabase sql = context.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        // The tests use ids "1" and "2" for the Valentine rows and "3" for Magic1, as their checks
        // of the unzipped folders show.
        String[][] rows = {{"Valentine", "Valentine1.zip"}, {"Valentine", "Valentine2.zip"},
                {"MagicEffects", "Magic1.zip"}, {"MagicEffects", "Magic2.zip"}};
        for (String[] row : rows) {
            sql.execSQL("INSERT INTO Categories(CategoryName, DirName, LockFlag, DownloadFlag) VALUES (?,?,'0','false')", row);
        }
        sql.close();
    }

    /** Opens the detail screen the way the grids launch it. */
    private DetailFragment open(String id, String category) {
        // CategoryName is set before the activity is built, as a grid tap does, because the screen
        // reads this static field.
        CommonUtilities.CategoryName = category;
        Intent intent = new Intent(context, DetailFragment.class)
                .putExtra(DetailFragment.EXTRA_IMAGE, "http://content.example/data/admin/AppsData/Preview/Valentine/Valentine1.jpg")
                .putExtra("position", id).putExtra("themetype", "Unlock");
        return Robolectric.buildActivity(DetailFragment.class, intent).setup().get();
    }

    private static TextView button(Activity activity) {
        return activity.findViewById(R.id.DownloadNowText);
    }

    private static void waitFor(Activity activity, String text) throws Exception {
        // until alone would not fail on a timeout. The following assertEquals makes the test fail
        // and show the text actually on the button.
        until(() -> text.equals(button(activity).getText().toString()));
        assertEquals(text, button(activity).getText().toString());
    }

    @Test
    public void downloadNowFetchesAndUnzipsTheFrameAndTurnsToSelect() throws Exception {
        DetailFragment detail = open("1", "Valentine");
        // The similar strip lists the two Valentine rows.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.similar_theme_recyclerView)).getAdapter().getItemCount());

        detail.findViewById(R.id.RL_download).performClick();
        // Queued and marked as downloading until the task is done.
        assertTrue(db.isDownloading("1"));
        assertEquals("true", db.getPipImage("1").getDownloadFlag());

        // The label is compared exactly, including the two spaces on each side.
        waitFor(detail, "  Select  ");
        assertTrue(new File(frames, "Valentine/Valentine1/Valentine1.webp").exists());
        // The temp zip is deleted once it has been unzipped.
        assertFalse(new File(frames, "Valentine/temp/Valentine1.zip").exists());
        assertTrue(db.getAllPipId().isEmpty());
        assertEquals("false", db.getPipImage("1").getDownloadFlag());
        // A finished download leaves exactly one notification.
        assertEquals(1, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void aBrokenDownloadIsDeletedSoTheNextTryFetchesItAgain() throws Exception {
        // What an interrupted download leaves behind: the first half of the zip in temp.
        byte[] zip = Files.readAllBytes(new File(ServerRule.data(), "data/admin/AppsData/PhotoFrame/Valentine/Valentine2.zip").toPath());
        File temp = new File(frames, "Valentine/temp/Valentine2.zip");
        temp.getParentFile().mkdirs();
        Files.write(temp.toPath(), Arrays.copyOf(zip, zip.length / 2));
        DetailFragment detail = open("2", "Valentine");

        detail.findViewById(R.id.RL_download).performClick();
        // The broken zip is deleted and the button returns to "Download Now" instead of turning to
        // Select.
        waitFor(detail, "Download Now");
        assertFalse(temp.exists());

        // Offline, then a download that breaks off: each shows Error, keeps no record, zip or notification.
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The live network info is kept so it can be restored after the offline attempt.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are cleared first, so the final count covers only the two failing
        // attempts.
        notifications.cancelAll();
        // Attempt 0 runs offline. The loop body then restores the network and cuts server
        // downloads, so attempt 1 fails midway. Both must show "Error" and leave no download
        // record, no temp zip and no notification.
        for (int attempt = 0; attempt < 2; attempt++) {
            detail.findViewById(R.id.RL_download).performClick();
            waitFor(detail, "Download Now");
            assertEquals("Error", ((TextView) detail.findViewById(R.id.AppName)).getText().toString());
            assertTrue(db.getAllPipId().isEmpty());
            assertFalse(temp.exists());
            shadowOf(network).setActiveNetworkInfo(online);
            server.cutDownloads(true);
        }
        assertEquals(0, shadowOf(notifications).size());

        // After useAsProxy on the rule, a third try must succeed and unzip def.json.
        server.useAsProxy();
        detail.findViewById(R.id.RL_download).performClick();
        waitFor(detail, "  Select  ");
        assertTrue(new File(frames, "Valentine/Valentine2/def.json").exists());
    }

    @Test
    public void selectPicksAPhotoCropsItSquareAndOpensTheFrameEditor() throws Exception {
        File webp = new File(frames, "Valentine/Valentine1/Valentine1.webp");
        webp.getParentFile().mkdirs();
        // An existing .webp makes the frame count as downloaded, so the button opens as Select.
        webp.createNewFile();
        // The crop result is expected in this static field; clearing it makes the later non-null
        // check prove that this crop set it.
        CommonUtilities.bitmap = null;
        DetailFragment detail = open("1", "Valentine");
        assertEquals("  Select  ", button(detail).getText().toString());
        detail.findViewById(R.id.RL_download).performClick();
        // The editor draws the frame named by these two settings.
        AppPrefs prefs = new AppPrefs(detail);
        // The pip id and name together name the frame: "Valentine" and "Valentine1.zip".
        assertEquals("Valentine/Valentine1.zip", prefs.getPipId() + "/" + prefs.getPipName());

        ShadowActivity shadow = shadowOf(detail);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
        // A 300 by 200 photo is not square, so a width equal to its height after cropping shows
        // the 1:1 aspect was applied.
        Bitmap red = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The chooser's result returns the photo's file Uri, and the screen answers by starting
        // uCrop.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        Uri output = Uri.fromFile(new File(detail.getCacheDir(), "SampleCropImage.jpg"));
        // uCrop writes to SampleCropImage.jpg in the cache folder with an X:Y aspect of 1, checked
        // as X divided by Y.
        assertEquals(output, crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI));
        assertEquals(1f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0) / crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);

        // The user confirms the crop on uCrop's own screen.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        UCropView view = cropper.findViewById(com.yalantis.ucrop.R.id.ucrop);
        // Cropping is requested only after uCrop has loaded the image; the crop menu item is
        // clicked after that.
        until(() -> view.getCropImageView().getDrawable() != null);
        shadowOf(cropper).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        until(cropper::isFinishing);
        // The cropper's result code and intent are passed back to the detail screen as the answer
        // to its uCrop request.
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        assertNotNull(CommonUtilities.bitmap);
        assertEquals(CommonUtilities.bitmap.getWidth(), CommonUtilities.bitmap.getHeight());
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(MagicEffectFrameActivity.class.getName(), editor.getComponent().getClassName());
        // The editor is started with the crop output Uri as its data.
        assertEquals(output, editor.getData());
    }

    @Test
    public void aMagicEffectComesFromTheEffectsFolderAndSelectsTheMagicEditor() throws Exception {
        DetailFragment detail = open("3", "MagicEffects");
        // The same-category strip.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.similar_theme_recyclerView1)).getAdapter().getItemCount());

        detail.findViewById(R.id.RL_download).performClick();
        waitFor(detail, "  Select  ");
        // A magic frame unzips into MagicEffects/Magic1, and its unzipped content includes
        // pdef.json.
        assertTrue(new File(frames, "MagicEffects/Magic1/pdef.json").exists());

        detail.findViewById(R.id.RL_download).performClick();
        // With this pip id MagicEffectFrameActivity opens the magic editor.
        assertEquals("MagicEffects", new AppPrefs(detail).getPipId());
        assertNotNull(shadowOf(detail).getNextStartedActivityForResult());
    }
}
