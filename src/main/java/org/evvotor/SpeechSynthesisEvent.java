/*
 * Callback contract for playback: one event when it starts and one for each way it ends.
 */
package org.evvotor;

/**
 * Listener of the speech player. Called on the main looper; result is the Exception for
 * PLAY_FAILURE, otherwise null.
 */
public interface SpeechSynthesisEvent {

	public enum EventType {
		PLAY_STARTED,
		PLAY_SUCCESSFUL,
		PLAY_STOPPED,
		PLAY_FAILURE,
		PLAY_CANCELED
	}

	public void stateChanged(EventType type, Object result);
}
