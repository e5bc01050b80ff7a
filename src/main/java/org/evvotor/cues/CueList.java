package org.evvotor.cues;

import java.util.Vector;

public class CueList {
	
	public Vector<Cue> cues;
	private int count;

	public int getMarkerAt(int index)
	{
		return cues.get(index).getMarker();
	}

	public int getDuration(int index)
	{
		return cues.get(index).getEnd() - cues.get(index).getStart();
	}

	/**
	 * Returns count minus one, so -1 while count is zero.
	 */
	public int getLastIndex()
	{
		return this.count -1;
	}

}
