/*
 * Stand-in for the ads SDK's internal type zzaiy (the SDK is not served here): named only.
 */
package com.google.android.gms.internal;

public interface zzaiy {
}
