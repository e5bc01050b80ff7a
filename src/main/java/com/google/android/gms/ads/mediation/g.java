/*
 * Extends f with plain fields: strings, a list of formats.a_2.b_2 items, a single such item and a
 * double. Each field is written by a one-line setter and read by a matching getter. Setters store
 * the reference given as-is, null included, so the list passed to e stays shared with its caller.
 */
package com.google.android.gms.ads.mediation;

import java.util.List;

public class g extends f
{
	private String jO;

	private List<com.google.android.gms.ads.formats.a_2.b_2> jP;

	private String body;

	private com.google.android.gms.ads.formats.a_2.b_2 jQ;

	private String jR;

	private double jS;

	private String jT;

	private String jU;

	public g()
	{
	}

	public final void D(String value)
	{
		this.jO = value;
	}

	public final void e(List<com.google.android.gms.ads.formats.a_2.b_2> value)
	{
		this.jP = value;
	}

	public final void E(String value)
	{
		this.body = value;
	}

	public final void a(com.google.android.gms.ads.formats.a_2.b_2 value)
	{
		this.jQ = value;
	}

	public final void F(String value)
	{
		this.jR = value;
	}

	public final void b(double value)
	{
		this.jS = value;
	}

	public final void G(String value)
	{
		this.jT = value;
	}

	public final void H(String value)
	{
		this.jU = value;
	}

	/**
	 * Getter pairs: dM reads D, aG reads e, getBody reads E, aI reads a, dN reads F, dO reads b,
	 * dP reads G and dQ reads H. Each field is null, or 0.0 for jS, until its setter runs.
	 */
	public final String dM()
	{
		return this.jO;
	}

	public final List<com.google.android.gms.ads.formats.a_2.b_2> aG()
	{
		return this.jP;
	}

	public final String getBody()
	{
		return this.body;
	}

	public final com.google.android.gms.ads.formats.a_2.b_2 aI()
	{
		return this.jQ;
	}

	public final String dN()
	{
		return this.jR;
	}

	public final double dO()
	{
		return this.jS;
	}

	public final String dP()
	{
		return this.jT;
	}

	public final String dQ()
	{
		return this.jU;
	}
}
