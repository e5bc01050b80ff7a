/*
 * Robolectric tests of app start-up. The Application class named in the manifest must initialise
 * both FlowManager and UMConfigure. The launcher must write the default settings without
 * overwriting stored ones. After its delay, the launcher must open HomeActivity and finish itself.
 * Each test gets a fresh Application from Robolectric, so preferences start empty unless a test
 * writes them.
 */
package com.aldevik.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.aldevik.translator.data.UserPreferences;
import com.aldevik.translator.model.TranslateConfig;
import com.aldevik.translator.ui.HomeActivity;
import com.aldevik.translator.ui.LauncherActivity;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void applicationFromManifestRunsBothInits() {
        assertTrue(app instanceof AppManager);
        // FlowManager handing back this same Application shows that the database layer was set up
        // with it.
        assertEquals(app, FlowManager.getContext());
        assertTrue(UMConfigure.getInitStatus());
    }

    @Test
    public void launcherSeedsDefaultsAndOpensHomeAfterDelay() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();

        // A fresh UserPreferences reads back what the launcher stored during setup.
        UserPreferences prefs = new UserPreferences(app);
        assertEquals("zh_chs", prefs.getFromLng());
        assertEquals("en", prefs.getToLng());
        assertEquals(3, prefs.getTranEngine());

        // The hand-off is timed on the main looper clock. After 1400 ms nothing has started yet,
        // and the next 100 ms, reaching 1500 ms, fire it.
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(launcher.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void launcherKeepsStoredSettings() {
        // Settings stored before the launcher is built must still be there after its setup.
        new UserPreferences(app).saveSettings(new TranslateConfig("fr", "de", 1));
        Robolectric.buildActivity(LauncherActivity.class).setup();

        UserPreferences prefs = new UserPreferences(app);
        assertEquals("fr", prefs.getFromLng());
        assertEquals("de", prefs.getToLng());
        assertEquals(1, prefs.getTranEngine());
    }
}
