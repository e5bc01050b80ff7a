/*
 * Declares the callback a recognizer reports through, with one state for each way recording or
 * recognition ends.
 */
package org.evvotor;

/**
 * Listener of a recognizer. Called on the main looper; data is the RecognitionResult for
 * RECOGNITION_COMPLETE and the Exception for ERROR, otherwise null.
 */
public interface PlayOptions {

	public enum State {
		RECORDING_COMPLETE,
		RECORDING_CANCELED,
		RECOGNITION_COMPLETE,
		RECOGNITION_CANCELED,
		ERROR
	}

	public void stateChanged(State state, Object data);
}
