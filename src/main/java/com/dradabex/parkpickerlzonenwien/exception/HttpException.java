/*
 * Checked exception built either from a message or from a wrapped cause; neither constructor sets
 * both.
 */
package com.dradabex.parkpickerlzonenwien.exception;

public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
