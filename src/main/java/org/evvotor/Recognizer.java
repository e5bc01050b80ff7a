/*
 * Contract shared by recognizers: set a mode, start a session that reports to a listener, and stop
 * or cancel recording or recognition.
 */
package org.evvotor;

import android.app.Activity;

import org.evvotor.error.NetworkException;
import org.evvotor.error.ServerException;

/**
 * Common interface for speech recognizers.
 *
 */
public interface Recognizer {
	abstract void setMode(RecognitionMode mode);
	abstract void stopRecording();
	abstract void cancelRecording();
	abstract void cancelRecognition();
	abstract void start(Activity activity, PlayOptions listener) throws NetworkException, ServerException;	
}
