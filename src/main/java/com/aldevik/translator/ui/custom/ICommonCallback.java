/*
 * Callback passing a context, an optional object and an action code.
 */
package com.aldevik.translator.ui.custom;

import android.content.Context;

public interface ICommonCallback {
    boolean callBack(Context context, Object obj, int what);
}
