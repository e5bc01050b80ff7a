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
	 * Returns the number of cues minus one, so -1 while there are none.
	 */
	public int getLastIndex()
	{
		return this.cues.size() -1;
	}

}
