/*
 * Stores the speech settings in a private SharedPreferences file, each as a string under its own
 * key: speed, pitch, recognition language, and one voice for each of two languages. Defaults for
 * the voices and the language are read from string-array resources on every call that finds no
 * saved value, which is why the Context is kept. Setters save one key at a time.
 */
package com.aldevik.translator.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldevik.translator.R;

/**
 * Voice settings. Speed and pitch are decimal strings for seek bars of 0..100, "50" by default;
 * each voice and the recognition language default to the first value of its array.
 */
public class VoiceSettings {
    private static final String PREFS_NAME = "voice_settings";
    private SharedPreferences preferences;
    private Context context;

    public VoiceSettings(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String firstValue(int arrayId) {
        // Throws ArrayIndexOutOfBoundsException if the resource array is empty.
        return context.getResources().getStringArray(arrayId)[0];
    }

    private void save(String key, String value) {
        // apply writes asynchronously, and the getters see the new value at once.
        preferences.edit().putString(key, value).apply();
    }

    public String getSpeed() {
        // Stays a string such as "50"; HomeActivity.read passes it to the speech engine's
        // parameters without parsing it.
        return preferences.getString("speed", "50");
    }

    public void setSpeed(String speed) {
        save("speed", speed);
    }

    public String getPitch() {
        return preferences.getString("pitch", "50");
    }

    public void setPitch(String pitch) {
        save("pitch", pitch);
    }

    public String getIatLanguage() {
        // The resource default is looked up even when a value is saved, because it is an argument
        // to getString.
        return preferences.getString("iatLanguage", firstValue(R.array.language_values));
    }

    public void setIatLanguage(String language) {
        save("iatLanguage", language);
    }

    public String getChinaVoicer() {
        return preferences.getString("chinaVoicer", firstValue(R.array.voicer_china_values));
    }

    public void setChinaVoicer(String voicer) {
        save("chinaVoicer", voicer);
    }

    public String getEnglishVoicer() {
        return preferences.getString("englishVoicer", firstValue(R.array.voicer_engish_values));
    }

    public void setEnglishVoicer(String voicer) {
        save("englishVoicer", voicer);
    }
}
