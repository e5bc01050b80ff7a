/*
 * Speex band modes, each carrying the index passed to native allocation.
 */
package org.evvotor.speex;

public enum BandMode {
	
	NARROW_BAND(0), 
	WIDE_BAND(1), 
	ULTRA_WIDE_BAND(2);
	
	public final int bandIndex;

	private BandMode(int bandIndex) {
		this.bandIndex = bandIndex;
	}

}
