/*
 * Plain holder for one text segment: public start and end ints plus its text.
 */
package org.evvotor.playback;

public class TextSegment {

	public int start;
	public int end;
	public String text;
	
	public int getStart()
	{
		return this.start;
	}

	public int getEnd()
	{
		return this.end;
	}

	public String getText()
	{
		return this.text;
	}

}
