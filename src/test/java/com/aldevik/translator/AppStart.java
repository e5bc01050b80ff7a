/*
 * Boots the app under Robolectric the way a device launch would and records what ends up on
 * screen. First it redirects the translation backend and the recognizer host and port from system
 * properties. Then it finds the launcher activity through the manifest's launch intent, runs its
 * lifecycle, and advances the main looper clock so a delayed hand-off fires. If the launcher
 * started another activity, that one is built too. Finally the visible activity's window is drawn
 * into a bitmap and written out as a PNG.
 */
package com.aldevik.translator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.aldevik.translator.data.TranslationClient;

import org.evvotor.player.ApiConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app as Android does: the Application from the manifest, then the launcher activity;
 * lets its 1500 ms pass, prints the activity now on screen and saves a screenshot of it as
 * target/start-screen.png. Not a test; README gives the command. The system properties
 * translator.backend (a URL ending in "/"), evvotor.recognizer.host and evvotor.recognizer.port
 * point the app at the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The backend is replaced only when the property is given; otherwise the client keeps its
        // own base URL.
        if (System.getProperty("translator.backend") != null) {
            TranslationClient.setBaseUrl(System.getProperty("translator.backend"));
        }
        // Both lookups fall back to the current values, so without the properties nothing changes.
        // Integer.getInteger also falls back when the port is not a number.
        ApiConfig.RECOGNIZER_HOST = System.getProperty("evvotor.recognizer.host", ApiConfig.RECOGNIZER_HOST);
        ApiConfig.RECOGNIZER_PORT = Integer.getInteger("evvotor.recognizer.port", ApiConfig.RECOGNIZER_PORT);

        android.app.Application app = RuntimeEnvironment.getApplication();
        // The launch intent names the activity that carries the launcher category, so the class is
        // found by name rather than fixed here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Advancing the looper's clock lets posted and delayed work of the launcher run as if that
        // much time had passed.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);

        Activity onScreen = launcher;
        // Robolectric only records activities that are started and does not create them, so the
        // next one must be built and set up here.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            onScreen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper();
        }
        System.out.println("On screen: " + onScreen.getClass().getName()
                + (launcher.isFinishing() ? " (launcher finished)" : ""));

        View root = onScreen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. Native graphics mode is what makes
        // drawing produce real pixels.
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        // FileOutputStream does not create directories, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }
}
