/*
 * Interface of accessors that implementers supply: a Date, two ints, a Location, two booleans and
 * a set of keyword strings; interface i extends it.
 */
package com.google.android.gms.ads.mediation;

import android.location.Location;

import java.util.Date;
import java.util.Set;

public abstract interface a_2
{
  public abstract Date dA();
  
  public abstract int dB();
  
  public abstract Location dC();
  
  public abstract int dD();
  
  public abstract boolean dE();
  
  public abstract boolean dF();
  
  public abstract Set<String> getKeywords();
}
