/*
 * Interface with one method, g, that takes two strings and returns nothing.
 */
package com.google.android.gms.ads.doubleclick;

public abstract interface a_2
{
  public abstract void g(String first, String second);
}
