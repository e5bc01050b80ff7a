/*
 * Checked exception that carries only a message string, with no cause.
 */
package org.evvotor.error;

public class ServerException extends Exception {

	private static final long serialVersionUID = 4852493392525365174L;

	public ServerException(String msg) {
		super(msg);
	}
}
