/*
 * Sibling of g over f, with its own copies of the D, e, E and F fields plus a second item set by b
 * and a string set by I. Unlike g, b here takes a formats.a_2.b_2 rather than a double. Setters
 * store values as given, and getters return them unchanged.
 */
package com.google.android.gms.ads.mediation;

import java.util.List;

public class h extends f
{
	private String jO;

	private List<com.google.android.gms.ads.formats.a_2.b_2> jP;

	private String body;

	private com.google.android.gms.ads.formats.a_2.b_2 jV;

	private String jW;

	private String jR;

	public h()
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

	public final void b(com.google.android.gms.ads.formats.a_2.b_2 value)
	{
		this.jV = value;
	}

	public final void I(String value)
	{
		this.jW = value;
	}

	public final void F(String value)
	{
		this.jR = value;
	}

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

	public final com.google.android.gms.ads.formats.a_2.b_2 aN()
	{
		return this.jV;
	}

	public final String dR()
	{
		return this.jW;
	}

	public final String dN()
	{
		return this.jR;
	}
}
