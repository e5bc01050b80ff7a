/*
 * Helpers that drive views and the paused main looper in Robolectric tests, so that posted and
 * delayed work runs as it would for a user.
 */
package com.aldevik.translator;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Steps of a person at the screen, with the main looper run as a device would run it.
 */
public class Ui {

    /**
     * Clicks and lets the main looper run, which re-enables the bindings' debounced clicks.
     */
    public static void click(View view) {
        view.performClick();
        // Running everything now queued on the main looper completes the effects of the click
        // before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper (and its clock) while background threads work, until a condition
     * holds.
     */
    public static void until(String what, Callable<Boolean> condition) throws Exception {
        // Polls for at most 20 seconds of wall time. Each round advances the looper clock by 20 ms
        // so that delayed posts fire, then sleeps 10 ms so background threads such as network
        // calls can progress.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        // fail throws AssertionError, so a condition that never holds ends the test with this
        // description.
        fail("Timed out waiting for " + what);
    }
}
