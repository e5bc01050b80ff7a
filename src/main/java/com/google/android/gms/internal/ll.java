/*
 * Interface with one method, hy, which takes no arguments and returns a zzaiy.
 */
package com.google.android.gms.internal;

public abstract interface ll
{
  public abstract zzaiy hy();
}
