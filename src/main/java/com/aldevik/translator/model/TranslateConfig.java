/*
 * Immutable carrier for UserPreferences.saveSettings. HomeActivity builds one from the spinners'
 * table codes and the checked engine, or from the saved pair swapped.
 */
package com.aldevik.translator.model;

/**
 * Source language code, target language code and engine (0 google, 1 bing, 2 baidu, 3 youdao).
 */
public class TranslateConfig {
    private String fromLng;
    private String toLng;
    private int tranEngine;

    public TranslateConfig(String fromLng, String toLng, int tranEngine) {
        this.fromLng = fromLng;
        this.toLng = toLng;
        this.tranEngine = tranEngine;
    }

    public String getFromLng() {
        return fromLng;
    }

    public String getToLng() {
        return toLng;
    }

    public int getTranEngine() {
        return tranEngine;
    }
}
