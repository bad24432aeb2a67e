package com.mimeren.bestloveframes.fragment.DPStatus;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds (background work and ads answer later), 20 s at most. */
public class Loop {
    public static <T> T until(Callable<T> found) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(getMainLooper()).idle();
            T value = found.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
        }
        return null;
    }

    public static Intent next(Activity from) throws Exception {
        return until(() -> shadowOf(from).getNextStartedActivity());
    }
}
