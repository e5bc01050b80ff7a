/*
 * Extends mediation a_2 with getters for a formats.b_2 value, three booleans and a map from String
 * to Boolean.
 */
package com.google.android.gms.ads.mediation;

import java.util.Map;

public abstract interface i extends a_2
{
  public abstract com.google.android.gms.ads.formats.b_2 dS();
  
  public abstract boolean dT();
  
  public abstract boolean dU();
  
  public abstract boolean dV();
  
  public abstract Map<String, Boolean> dW();
}
