/*
 * Checked exception that carries only a message string.
 */
package com.dradabex.parkpickerlzonenwien.exception;

public class JsonConversionException extends Exception {

	private static final long serialVersionUID = 1L;

	public JsonConversionException(String message) {
		super(message);
	}

	
}
