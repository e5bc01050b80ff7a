/*
 * Checked exception that carries only a message string, with no cause.
 */
package org.evvotor.error;

public class AuthException extends Exception {

	private static final long serialVersionUID = 2883987552548504763L;

	public AuthException(String msg) {
		super(msg);
	}
}
