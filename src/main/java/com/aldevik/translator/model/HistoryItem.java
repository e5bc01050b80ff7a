/*
 * Immutable value: the constructor sets both texts, both language codes and type, and only getters
 * follow. HistoryItemAdapter builds each row from the texts and codes.
 */
package com.aldevik.translator.model;

/**
 * One row of the history list.
 */
public class HistoryItem {
    private String fromText;
    private String fromLng;
    private String toText;
    private String toLng;
    private int type;

    public HistoryItem(String fromText, String fromLng, String toText, String toLng, int type) {
        this.fromText = fromText;
        this.fromLng = fromLng;
        this.toText = toText;
        this.toLng = toLng;
        this.type = type;
    }

    public String getFromText() {
        return fromText;
    }

    public String getFromLng() {
        return fromLng;
    }

    public String getToText() {
        return toText;
    }

    public String getToLng() {
        return toLng;
    }

    public int getType() {
        return type;
    }
}
