/*
 * Stand-in for the ads SDK's internal video controller type zzku (the SDK is not served here):
 * named only.
 */
package com.google.android.gms.internal;

public interface zzku {
}
