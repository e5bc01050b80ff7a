/*
 * Stand-in for the ads SDK's video controller type h (the SDK is not served here): the mediation
 * classes name it only.
 */
package com.google.android.gms.ads;

public class h {
}
