/*
 * Interface with a single getter, getVideoController, whose result type is zzku.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.internal.zzku;

public abstract interface l
{
  public abstract zzku getVideoController();
}
