/*
 * Plain record of one translation's two texts and language codes, filled by
 * HistoryRepository.queryPage.
 */
package com.aldevik.translator.data;

/**
 * One saved translation.
 */
public class HistoryModel {
    public String fromText;
    public String fromLng;
    public String toText;
    public String toLng;
}
