/*
 * Base state extended by g and h: an extras Bundle, two boolean flags, views and a video
 * controller reference, each read through its own getter. A and B write the flags and a writes the
 * controller. b, du, e and f are empty hooks for subclasses to override, and dJ and dL can be
 * overridden too.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.amf;

@amf
public class f
{
	/**
	 * Created together with the object, so it starts non-null; getExtras hands out this same
	 * instance, and callers can add to it in place.
	 */
	protected Bundle mExtras = new Bundle();

	protected boolean jI = false;

	protected boolean jJ = false;

	protected View jK;

	private View jL;

	private boolean jN = false;

	private com.google.android.gms.ads.h videoController;

	public final void A(boolean value)
	{
		this.jI = value;
	}

	public final void B(boolean value)
	{
		this.jJ = value;
	}

	public void b(View view)
	{
	}

	public final boolean dH()
	{
		return this.jI;
	}

	public final boolean dI()
	{
		return this.jJ;
	}

	public View dJ()
	{
		return this.jK;
	}

	public final View dK()
	{
		return this.jL;
	}

	public boolean dL()
	{
		return this.jN;
	}

	public void du()
	{
	}

	public void e(View view)
	{
	}

	public void f(View view)
	{
	}

	public final Bundle getExtras()
	{
		return this.mExtras;
	}

	public final com.google.android.gms.ads.h getVideoController()
	{
		return this.videoController;
	}

	public final void a(com.google.android.gms.ads.h value)
	{
		this.videoController = value;
	}
}
