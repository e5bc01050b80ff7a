/*
 * Keeps the language pair and engine number in a private SharedPreferences file. HomeActivity
 * reads the getters when it starts and when it acts, and writes all three values together through
 * saveSettings.
 */
package com.aldevik.translator.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldevik.translator.model.TranslateConfig;

/**
 * The chosen languages and engine, kept in SharedPreferences. Unset languages read as "".
 */
public class UserPreferences {
    private static final String PREFS_NAME = "user_settings";
    private SharedPreferences preferences;

    public UserPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getFromLng() {
        // HomeActivity's indexOf maps any code it can't find, such as this default, to spinner
        // position 0.
        return preferences.getString("fromLng", "");
    }

    public String getToLng() {
        return preferences.getString("toLng", "");
    }

    /**
     * 3 (youdao) until an engine is saved, the same as the launcher's default.
     */
    public int getTranEngine() {
        return preferences.getInt("tranEngine", 3);
    }

    public void saveSettings(TranslateConfig config) {
        // apply writes to disk asynchronously but updates the in-memory values at once, so the
        // getters see the new settings immediately.
        preferences.edit()
                .putString("fromLng", config.getFromLng())
                .putString("toLng", config.getToLng())
                .putInt("tranEngine", config.getTranEngine())
                .apply();
    }
}
