/*
 * Maps a language code to its display name by scanning the source tables first, then the target
 * tables, falling back to the code.
 */
package com.aldevik.translator.util;

import com.aldevik.translator.language.LanguageTables;

public class LanguageUtil {
    /**
     * The Chinese name of a translation code; the code itself when it is unknown.
     */
    public static String getLanguageName(String code) {
        // Source entries are searched first, so a code found in both tables gets its source name.
        // equals is called on the table entry, so a null code matches nothing and null comes back.
        for (int i = 0; i < LanguageTables.translateSourceCodes.length; i++) {
            if (LanguageTables.translateSourceCodes[i].equals(code)) {
                return LanguageTables.translateSourceNames[i];
            }
        }
        // tlh is a target only.
        for (int i = 0; i < LanguageTables.translateTargetCodes.length; i++) {
            if (LanguageTables.translateTargetCodes[i].equals(code)) {
                return LanguageTables.translateTargetNames[i];
            }
        }
        return code;
    }
}
