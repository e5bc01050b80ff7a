/*
 * Signals a bad API key as a checked exception, so callers must handle it; it carries no message.
 */
package org.evvotor.error;

/**
 * Checked exception for a missing API key or one that is not 32 characters long.
 */
public class InvalidKeyException extends Exception {

	private static final long serialVersionUID = 6135402841178262571L;

	public InvalidKeyException() {
		super();
	}
}
