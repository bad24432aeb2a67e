/*
 * Drives XProFinalImageFragment directly inside a plain FragmentActivity, reading its filters,
 * seekbar and text bubble through its static and instance fields after each tap. setUp gives the
 * fragment a blank 300x300 FinalBitmap, resets its static Counter, creates the database and adds
 * the fragment synchronously. click and settle idle the main looper for a second after each tap so
 * panels and dialogs appear. find walks a view tree depth first for the first view of a given
 * type.
 */
package com.mimeren.bestloveframes.Valentine.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.adapter.DatabaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataInputStream;
import java.io.IOException;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XProFinalImageFragmentTest {
    private FragmentActivity activity;
    private XProFinalImageFragment fragment;

    @Before
    public void setUp() {
        // The fragment works on FinalBitmap, so a blank one is set before the fragment is added.
        CommonUtilities.FinalBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        XProFinalImageFragment.Counter = 0;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new DatabaseAdapter(activity).createDatabase();
        fragment = new XProFinalImageFragment();
        // commitNow attaches the fragment immediately, so getView is ready when the tests start.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
    }

    @Test
    public void curvePacksLoadTheirRawFilesAndApplyOnATap() throws IOException {
        // Two quick taps: the second panel still comes in.
        fragment.getView().findViewById(R.id.LL_Curve).performClick();
        click(R.id.img_acv1);
        assertEquals(View.VISIBLE, XProFinalImageFragment.LL_FilterSubMenu.getVisibility());
        int[] packs = {R.id.img_acv1, R.id.img_acv2, R.id.img_acv3, R.id.img_acv4, R.id.img_acv5, R.id.img_acv6,
                R.id.img_acv7, R.id.img_acv8, R.id.img_acv9, R.id.img_acv10, R.id.img_acv11, R.id.img_acv12};
        // Each of the twelve curve packs must load a non-empty list.
        for (int pack : packs) {
            click(pack);
            int count = XProFinalImageFragment.curveList.getAdapter().getCount();
            assertTrue(count > 0);
            // Walks the list backwards, so every tap selects a different item from the previous
            // one, ending at item 0.
            for (int position = count - 1; position >= 0; position--) {
                listItem(position).performClick();
                assertEquals(position, XProFinalImageFragment.adapter.getSelectFilter());
                // The expected points come from the raw file of the filter just tapped.
                PointF[] expected = firstCurveOf(XProFinalImageFragment.filters.get(position).getFilterfileRaw());
                PointF[] loaded = XProFinalImageFragment.curveFilter.getRgbCompositeControlPoints();
                assertEquals(expected.length, loaded.length);
                for (int i = 0; i < expected.length; i++) {
                    assertEquals(expected[i].x, loaded[i].x, 1e-6);
                    assertEquals(expected[i].y, loaded[i].y, 1e-6);
                }
                // The main view must show the shared group, and that group must hold the curve
                // filter.
                assertSame(XProFinalImageFragment.filterGroup, XProFinalImageFragment.MainGPUImageView.getFilter());
                assertTrue(XProFinalImageFragment.filterGroup.getFilters().contains(XProFinalImageFragment.curveFilter));
            }
        }
    }

    @Test
    public void slidersMapOntoTheFilterRangesWithFiftyNeutral() {
        click(R.id.LL_Brightness);
        // Each slider is checked at 0, 50 and 100. Brightness spans -1 to 1, while contrast and
        // saturation span 0 to 2, and 50 is neutral for all three.
        assertProgress(0, -1f, 50, 0f, 100, 1f, "Brightness");
        click(R.id.LL_Contrast);
        assertProgress(0, 0f, 50, 1f, 100, 2f, "Contrast");
        click(R.id.LL_Saturation);
        assertProgress(0, 0f, 50, 1f, 100, 2f, "Saturation");
        click(R.id.LL_Vignette);
        // The vignette start defaults to 0.75 and follows progress/100, so progress 30 gives 0.30.
        assertEquals(0.75f, fragment.vignetteFilter.getVignetteStart(), 1e-6);
        fragment.seekbar.setProgress(30);
        assertEquals(0.30f, fragment.vignetteFilter.getVignetteStart(), 1e-6);
        // Brightness keeps its 100 after the vignette bar's smaller range.
        click(R.id.LL_Brightness);
        assertEquals(100, fragment.seekbar.getProgress());
        assertEquals(1f, fragment.brightnessFilter.getBrightness(), 1e-6);
        // Reset asks about resetting; Yes brings every slider back to its default.
        click(R.id.imgReset);
        Dialog reset = ShadowDialog.getLatestDialog();
        assertEquals("Reset", ((TextView) reset.findViewById(R.id.txtExitTitle)).getText().toString());
        reset.findViewById(R.id.btnExitPositive).performClick();
        click(R.id.LL_Brightness);
        assertEquals(50, fragment.seekbar.getProgress());
    }

    @Test
    public void textGetsItsFontColourAndOpacity() {
        click(R.id.LL_Text);
        click(R.id.LL_AddText);
        Dialog bubble = ShadowDialog.getLatestDialog();
        // The bubble dialog's first EditText takes the text, and its first Button confirms it.
        find(bubble.getWindow().getDecorView(), EditText.class).setText("Love");
        find(bubble.getWindow().getDecorView(), Button.class).performClick();
        assertEquals("Love", XProFinalImageFragment.textbubble.getText().toString());
        assertEquals(View.VISIBLE, fragment.FrameLayoutText.getVisibility());

        click(R.id.LL_FontStyle);
        RecyclerView fonts = XProFinalImageFragment.Fonts_recycler_view;
        // The font strip offers four typefaces.
        assertEquals(4, fonts.getAdapter().getItemCount());
        Typeface before = XProFinalImageFragment.textbubble.getTypeface();
        fonts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtfonts).performClick();
        assertNotNull(XProFinalImageFragment.textbubble.getTypeface());
        assertNotSame(before, XProFinalImageFragment.textbubble.getTypeface());

        click(R.id.LL_TextColor);
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Types opaque red as hex into the picker's field, which should equal Color.RED.
        find(picker.getWindow().getDecorView(), EditText.class).setText("#FFFF0000");
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the colour change posted by the dialog reaches the bubble.
        settle();
        assertEquals(Color.RED, XProFinalImageFragment.textbubble.getCurrentTextColor());

        click(R.id.LL_TextOpacity);
        // The opacity bar spans 0..255 and starts fully opaque.
        assertEquals(255, fragment.seekbar.getMax());
        assertEquals(255, fragment.seekbar.getProgress());
        // 51/255 gives an alpha of 0.2.
        fragment.seekbar.setProgress(51);
        assertEquals(0.2f, XProFinalImageFragment.textbubble.getAlpha(), 1e-6);
    }

    private void assertProgress(int p0, float v0, int p1, float v1, int p2, float v2, String name) {
        // Pairs each progress value with the filter value expected at that value.
        int[] progress = {p0, p1, p2};
        float[] expected = {v0, v1, v2};
        for (int i = 0; i < progress.length; i++) {
            fragment.seekbar.setProgress(progress[i]);
            // The name chooses which of the three filters' values is read back.
            float actual = name.equals("Brightness") ? fragment.brightnessFilter.getBrightness()
                    : name.equals("Contrast") ? fragment.contrastFilter.getContrast()
                    : fragment.saturationFilter.getSaturation();
            assertEquals(name + " at " + progress[i], expected[i], actual, 1e-6);
        }
    }

    /** The first (all-channel) curve of an .acv raw file, as 0..1 points. */
    private PointF[] firstCurveOf(int raw) throws IOException {
        try (DataInputStream in = new DataInputStream(activity.getResources().openRawResource(raw))) {
            // Skips two leading shorts before the first curve's point count.
            in.readShort();
            in.readShort();
            PointF[] points = new PointF[in.readShort()];
            for (int i = 0; i < points.length; i++) {
                // Each point stores its output (y) before its input (x), as shorts scaled 0..255.
                float y = in.readShort() / 255f;
                points[i] = new PointF(in.readShort() / 255f, y);
            }
            return points;
        }
    }

    private View listItem(int position) {
        // curveList's first child is a container whose first child holds one view per item, in
        // list order.
        ViewGroup scroll = (ViewGroup) XProFinalImageFragment.curveList.getChildAt(0);
        return ((ViewGroup) scroll.getChildAt(0)).getChildAt(position);
    }

    private void click(int id) {
        fragment.getView().findViewById(id).performClick();
        settle();
    }

    private void settle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Depth first, the root itself counts. Returns null when no view of the type is found.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
