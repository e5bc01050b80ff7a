/*
 * Interface with onDestroy, onPause and onResume hooks, plus a nested fluent class whose o returns
 * itself and whose dG exports its single int as a Bundle.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;

public abstract interface b_2
{
  public abstract void onDestroy();
  
  public abstract void onPause();
  
  public abstract void onResume();
  
  public static final class a_2
  {
    private int jH = 0;
    
    /**
     * Builds a new Bundle on each call; 'capabilities' holds 0 until o has been called, and 1
     * after that.
     */
    public final Bundle dG()
    {
      Bundle bundle = new Bundle();
      bundle.putInt("capabilities", this.jH);
      return bundle;
    }
    
    // Stores 1 regardless of the argument
    public final a_2 o(int capability)
    {
      this.jH = 1;
      return this;
    }
  }
}
