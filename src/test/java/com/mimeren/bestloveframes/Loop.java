package com.mimeren.bestloveframes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mimeren.bestloveframes.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test helper: runs the main looper and its clock (background tasks, ads, delayed posts and
 * Picasso answer later) until a condition holds.
 */
public final class Loop {
    /**
     * Home screens built here. Each runs a banner timer that moves one page counter shared by all
     * of them, so a test closes them when it ends.
     */
    private static final List<ActivityController<?>> homes = new ArrayList<>();

    /** The first value of found, after a turn of the looper, that is neither null nor false, within millis; null if none. */
    public static <T> T until(long millis, Callable<T> found) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            T value = found.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
        }
        return null;
    }

    public static <T> T until(Callable<T> found) throws Exception {
        return until(30000, found);
    }

    /** The next intent the activity starts, within millis; null if none. */
    public static Intent next(Activity from, long millis) throws Exception {
        return until(millis, () -> shadowOf(from).getNextStartedActivity());
    }

    public static Intent next(Activity from) throws Exception {
        return next(from, 30000);
    }

    /** The home screen, settled, with its storage permission request cleared from the started intents. */
    public static MainActivity home() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        homes.add(controller);
        MainActivity home = controller.get();
        shadowOf(getMainLooper()).idle();
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** Waits until the activity opens {@code next} and builds that screen from the intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> next) throws Exception {
        Intent intent = next(from);
        assertNotNull("nothing started from " + from, intent);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(next, intent).setup();
        if (next == MainActivity.class) {
            homes.add(controller);
        }
        return controller.get();
    }

    /** Destroys the home screens built since the last call, which stops their banner timers. */
    public static void closeHomes() {
        for (ActivityController<?> home : homes) {
            if (!home.get().isDestroyed()) {
                home.pause().stop().destroy();
            }
        }
        homes.clear();
    }
}
