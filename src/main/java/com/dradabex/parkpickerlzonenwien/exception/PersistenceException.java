/*
 * Checked exception that carries only a message string.
 */
package com.dradabex.parkpickerlzonenwien.exception;

public class PersistenceException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public PersistenceException(String message) {
		super(message);
	}

}
