/*
 * Robolectric tests for the saved-images gallery. Each test reaches the screen through open(),
 * which taps the My Work button on a home screen from Loop and follows the intent into
 * GalleryView. Images are written first with save() into the external gallery folder, so the
 * screen finds them when it is created. The tests check that an empty folder shows the empty-state
 * panel and no adapter, and that tapping a grid tile starts GalleryFullView on the same file. Home
 * screens from Loop are closed after every test.
 */
package com.mimeren.bestloveframes.activities;

import static com.mimeren.bestloveframes.Loop.follow;
import static com.mimeren.bestloveframes.Loop.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.mimeren.bestloveframes.Loop;
import com.mimeren.bestloveframes.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The My Work gallery of saved images. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryViewTest {
    /**
     * The folder that save() writes into; the second test expects the gallery to list exactly the
     * two files put here.
     */
    private final File gallery = new File(Environment.getExternalStorageDirectory(), "ValentineEffect/Gallery");

    @After
    public void closeHomes() {
        // Runs after each test so that home screens opened through Loop.home() are handed to
        // Loop.closeHomes before the next test starts.
        Loop.closeHomes();
    }

    private void save(String name, int width) throws Exception {
        // The folder is created first because FileOutputStream cannot create a file whose parent
        // folder is missing.
        gallery.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(gallery, name))) {
            // Only the width matters: it tells the saved images apart (30 for a.jpg, 40 for
            // b.jpg), while the pixels stay blank and the height stays at 20.
            Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Home -> My Work. */
    private GalleryView open() throws Exception {
        MainActivity home = Loop.home();
        home.findViewById(R.id.menu_mywork).performClick();
        return follow(home, GalleryView.class);
    }

    @Test
    public void noSavedImageShowsTheEmptyStateAndHomeGoesHome() throws Exception {
        GalleryView view = open();

        assertEquals(View.VISIBLE, view.findViewById(R.id.LL_NoDataFound).getVisibility());
        // With no saved image the grid never receives an adapter, so the null check is the empty
        // case rather than an item count of 0.
        assertNull(((RecyclerView) view.findViewById(R.id.recycler_view)).getAdapter());
        view.findViewById(R.id.imgButtonImage).performClick();
        assertEquals(MainActivity.class.getName(), next(view).getComponent().getClassName());
    }

    @Test
    public void aTapOpensThatImageFullView() throws Exception {
        save("a.jpg", 30);
        save("b.jpg", 40);
        GalleryView view = open();
        RecyclerView grid = view.findViewById(R.id.recycler_view);
        assertEquals(View.GONE, view.findViewById(R.id.LL_NoDataFound).getVisibility());
        assertEquals(2, grid.getAdapter().getItemCount());

        // The test taps position 1 but does not assume which file sorts there; it reads the name
        // from the started intent and checks it against the activity's own list.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ThemePreviewImage).performClick();
        Intent full = next(view);
        String name = full.getStringExtra("FileName");
        assertEquals(GalleryFullView.class.getName(), full.getComponent().getClassName());
        assertEquals(name, view.arListGallery.get(1).ImageName);

        GalleryFullView shown = Robolectric.buildActivity(GalleryFullView.class, full).setup().get();
        int width = ((ImageView) shown.findViewById(R.id.imgFullView)).getDrawable().getIntrinsicWidth();
        // Each width identifies its file: if the extra is "a.jpg" the full view must show a
        // 30-wide image, otherwise 40. This proves the full view decoded the tapped file and not
        // merely some file.
        assertEquals(name.equals("a.jpg") ? 30 : 40, width);
    }
}
