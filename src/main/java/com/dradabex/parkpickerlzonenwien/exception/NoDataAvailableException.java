/*
 * Checked exception that carries only a message string.
 */
package com.dradabex.parkpickerlzonenwien.exception;

public class NoDataAvailableException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoDataAvailableException(String msg) {
		super(msg);
	}
	
}
