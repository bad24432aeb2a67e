package com.mimeren.bestloveframes.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Test helper: runs the main looper (and its clock) until a screen starts another one. */
public final class Nav {

    /** The next intent the activity starts, running the main looper for up to millis; null if none. */
    public static Intent nextStarted(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return intent;
    }

    /** Waits (up to 30 s) until the activity opens {@code next} and builds that screen from the intent. */
    public static <T extends Activity> T follow(Activity activity, Class<T> next) throws InterruptedException {
        Intent intent = nextStarted(activity, 30000);
        assertNotNull("nothing started from " + activity, intent);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }
}
