/*
 * Stand-in for the ads SDK's native ad options type b_2 (the SDK is not served here): the
 * mediation classes name it only.
 */
package com.google.android.gms.ads.formats;

public class b_2 {
}
