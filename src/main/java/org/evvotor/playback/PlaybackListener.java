/*
 * Callbacks for a playback run's start, stop, failure, success and cancel, plus displayed and
 * remaining progress times.
 */
package org.evvotor.playback;

public interface PlaybackListener {
	
	public void onPlayStart();
	public void onPlayStopped();
	public void onPlayFailed(Exception e);
	public void onPlaySuccessful();
	public void onPlayCanceled();
	public void onPlayProgress(int displayedTimeinMs, int remainingTimeInMs);
	
	
}
