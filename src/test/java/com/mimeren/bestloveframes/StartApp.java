/*
 * Runs as a Robolectric JUnit test. Its rule brings up the local server and routes HTTP to it
 * before start runs. start builds Splash and uses Loop.follow twice to wait for and build
 * SplashActivity1 and then MainActivity. It then reports the imported category count, walks the
 * shown view tree, reads the banner pager and renders the decor view into a PNG. The fixed
 * qualifiers give a constant screen size, and native graphics mode draws real pixels.
 */
package com.mimeren.bestloveframes;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimeren.bestloveframes.activities.MainActivity;
import com.mimeren.bestloveframes.Loop;
import com.mimeren.bestloveframes.activities.Splash;
import com.mimeren.bestloveframes.activities.SplashActivity1;
import com.mimeren.bestloveframes.adapter.DatabaseAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command, not a test (surefire's default includes skip it): {@code mvn -B test -Dtest=StartApp}.
 * Starts the server stand-in, launches the launcher activity Splash on a fresh install, follows it
 * through SplashActivity1 to MainActivity, prints what the home screen shows and writes a picture
 * of it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void start() throws Exception {
        System.out.println("Server stand-in on 127.0.0.1:" + server.port() + "; launching activities.Splash");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The inner follow runs first: it waits for Splash to start SplashActivity1 and builds it,
        // and the outer one then waits for that screen to start MainActivity. Each wait asserts
        // the target class and fails if nothing starts within 30 seconds.
        MainActivity home = Loop.follow(Loop.follow(splash, SplashActivity1.class), MainActivity.class);
        // Idling again lets posts queued during MainActivity's setup run before the screen is
        // read.
        shadowOf(getMainLooper()).idle();
        System.out.println("Catalogue rows imported into Categories: " + new DatabaseAdapter(home).getPIPMasterSize());

        View decor = home.getWindow().getDecorView();
        System.out.println("Home screen (" + home.getClass().getSimpleName() + "), visible views:");
        print(decor, "  ");
        ViewPager pager = home.findViewById(R.id.pager);
        System.out.println("Banner pages: " + pager.getAdapter().getCount() + ", showing page " + pager.getCurrentItem());

        // The decor size comes from the layout pass in setup. With w360dp-h640dp at xhdpi (density
        // 2.0) the picture is about 720 by 1280 pixels.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        // The relative path resolves against the JVM's working directory.
        File png = new File("target/home.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the home screen: " + png.getAbsolutePath()
                + " (" + picture.getWidth() + "x" + picture.getHeight() + ")");
    }

    /** One line per shown view that has an id (with its text or content description). */
    private static void print(View view, String indent) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Only ids above 0x01ffffff get a line. Views with a lower or missing id print nothing,
        // but their children are still walked at the same indent.
        if (view.getId() != View.NO_ID && view.getId() > 0x01ffffff) {
            String line = " id=" + view.getResources().getResourceEntryName(view.getId());
            if (view instanceof TextView) {
                line += " text=\"" + ((TextView) view).getText() + "\"";
            }
            if (view.getContentDescription() != null) {
                line += " description=\"" + view.getContentDescription() + "\"";
            }
            System.out.println(indent + view.getClass().getSimpleName() + line);
            // The indent grows only under printed views, so the output's nesting follows printed
            // ancestors rather than the full tree depth.
            indent += "  ";
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
