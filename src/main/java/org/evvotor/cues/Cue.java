/*
 * Plain holder for one cue: public start, end and marker fields with getters.
 */
package org.evvotor.cues;

public class Cue
{
	public int start;
	public int end;
	public int marker;
	
	public int getStart()
	{
		return this.start;
	}

	public int getEnd()
	{
		return this.end;
	}

	public int getMarker()
	{
		return this.marker;
	}
};
