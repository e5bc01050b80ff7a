/*
 * Public vector of text segments, read by index for text, duration and last index.
 */
package org.evvotor.playback;

import java.util.Vector;

public class SegmentList {
	
	public Vector<TextSegment> segments;
	private int count;
	
	public String getText(int index)
	{
		return segments.get(index).getText();
	}
	
	/**
	 * Duration is end minus start: start 1000, end 2500 gives 1500.
	 */
	public int getDuration(int index)
	{
		return segments.get(index).getEnd() - segments.get(index).getStart();
	}
	
	public int getLastIndex()
	{
		return this.segments.size() -1;
	}

}
