/*
 * Stand-in for DBFlow's FlowManager (DBFlow is not served here): init keeps the application
 * context, which the history database is opened with.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public class FlowManager {
    private static Context context;

    public static void init(Context context) {
        FlowManager.context = context.getApplicationContext();
    }

    public static Context getContext() {
        // Before init, this stub gives null, whereas DBFlow's FlowManager throws
        // IllegalStateException.
        return context;
    }
}
