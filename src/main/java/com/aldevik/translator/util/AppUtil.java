/*
 * Reads the app's own version name through the package manager, turning a missing name or any
 * failure of the lookup into an empty string.
 */
package com.aldevik.translator.util;

import android.content.Context;

public class AppUtil {
    /**
     * The manifest's versionName, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
