/*
 * Checked exception that carries only a message string, with no cause.
 */
package org.evvotor.error;

public class NetworkException extends Exception {

	private static final long serialVersionUID = -7684356352903689318L;

	public NetworkException(String msg) {
		super(msg);
	}

}
