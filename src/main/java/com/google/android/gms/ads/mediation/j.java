/*
 * Interface with one method, D, that takes an Android Context and returns nothing.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;

public abstract interface j
{
  public abstract void D(Context context);
}
