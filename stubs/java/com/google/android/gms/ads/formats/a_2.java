/*
 * Stand-in for the ads SDK's native ad format a_2 and its image type b_2 (the SDK is not served
 * here): the mediation classes name them only.
 */
package com.google.android.gms.ads.formats;

public abstract class a_2 {
    public static abstract class b_2 {
    }
}
