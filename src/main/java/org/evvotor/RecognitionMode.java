/*
 * Selects how the recognizer reads speech.
 */
package org.evvotor;

/**
 * How the recognizer treats speech; free form text is the only mode.
 */
public enum RecognitionMode {
	FREEFORM_SMS
}
