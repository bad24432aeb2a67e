package com.mimeren.bestloveframes.Valentine.fragments.MagicEffect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;

import com.mimeren.bestloveframes.MaskableFrameLayout.MaskableFrameLayout;
import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Utils.AppPrefs;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.adapter.DatabaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicEffectMainFragmentTest {
    private File effectDir;

    @Before
    public void setUp() throws IOException {
        effectDir = new File(Environment.getExternalStorageDirectory(), "/ValentineEffect/Frames/MagicEffects/Glow");
        effectDir.mkdirs();
        write("pdef.json", "{\"THEMES\":[{\"BG\":\"bg.txt\",\"flag\":\"P\",\"Frame\":\"f1.txt\",\"Masks\":["
                + "{\"MaskName\":\"m1\",\"Blur\":{\"Status\":\"ON\",\"Value\":\"4\"}},"
                + "{\"MaskName\":\"m2\",\"Sepia\":{\"Status\":\"ON\"},"
                + "\"BlendScreen\":{\"Status\":\"ON\",\"Opacity\":\"128\",\"DefaultFile\":\"s1\"}}]}]}");
        write("sdef.json", "{\"THEMES\":[{\"BG\":\"bg.txt\",\"flag\":\"S\",\"Frame\":\"f1.txt\",\"Masks\":["
                + "{\"MaskName\":\"m1\",\"BlendMultiply\":{\"Status\":\"ON\",\"Opacity\":\"200\",\"DefaultFile\":\"s1\"}}]}]}");
        for (String name : new String[]{"bg", "f1", "m1", "m2", "s1"}) {
            write(name + ".txt", base64Png(name.hashCode() | 0xFF000000));
        }
        CommonUtilities.bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        CommonUtilities.Orizanal = CommonUtilities.bitmap;
        MagicEffectMainFragment.blurFilter = null;
    }

    @Test
    public void effectDefinitionIsReadIntoMasksWithTheirFiltersAndBlends() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new DatabaseAdapter(activity).createDatabase();
        AppPrefs prefs = new AppPrefs(activity);
        prefs.setPipId("MagicEffects");
        prefs.setPipName("Glow.zip");
        MagicEffectMainFragment fragment = new MagicEffectMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Portrait (pdef.json) comes first when both definitions exist: two masks.
        waitForMasks(2);
        for (int i = 0; i < 2; i++) {
            assertTrue(MagicEffectMainFragment.RL_MagicEffect.getChildAt(i).findViewById(R.id.imgMaskableFrameLayout) instanceof MaskableFrameLayout);
        }
        assertNotNull(MagicEffectMainFragment.blurFilter);
        List<GPUImageFilter> last = MagicEffectMainFragment.filterGroup.getFilters();
        assertEquals(2, last.size());
        assertNotNull(find(last, GPUImageSepiaFilter.class));
        assertNotNull(find(last, GPUImageScreenBlendFilter.class).getBitmap());

        // The square/portrait toggle switches to sdef.json: one mask with a multiply blend.
        fragment.getView().findViewById(R.id.imgSquare).performClick();
        waitForMasks(1);
        last = MagicEffectMainFragment.filterGroup.getFilters();
        assertEquals(1, last.size());
        assertNotNull(find(last, GPUImageMultiplyBlendFilter.class).getBitmap());
    }

    private static <T extends GPUImageFilter> T find(List<GPUImageFilter> filters, Class<T> type) {
        for (GPUImageFilter filter : filters) {
            if (type.isInstance(filter)) {
                return type.cast(filter);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + filters);
    }

    /** Lets the delayed start and the chain of mask tasks run until the layers are drawn. */
    private void waitForMasks(int count) {
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            if (MagicEffectMainFragment.RL_MagicEffect.getChildCount() == count && MagicEffectMainFragment.counter == 0
                    && MagicEffectMainFragment.filterGroup != null) {
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
                if (MagicEffectMainFragment.RL_MagicEffect.getChildCount() == count) {
                    return;
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(count, MagicEffectMainFragment.RL_MagicEffect.getChildCount());
    }

    private void write(String name, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(effectDir, name))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String base64Png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }
}
