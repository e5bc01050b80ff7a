/*
 * Callbacks for a play run: start, stop, failure, success, cancel, and marker numbers.
 */
package org.evvotor.cues;

public interface CueListener {
	
	public void onPlayStart();
	public void onPlayStopped();
	public void onPlayFailed(Exception e);
	public void onPlaySuccessful();
	public void onPlayCanceled();
	public void onPlayMarker(int markerNumber);
	
}
