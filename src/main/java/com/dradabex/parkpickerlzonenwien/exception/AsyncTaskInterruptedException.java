/*
 * Checked exception that carries neither a message nor a cause.
 */
package com.dradabex.parkpickerlzonenwien.exception;

public class AsyncTaskInterruptedException extends Exception {

	private static final long serialVersionUID = 1L;

	public AsyncTaskInterruptedException(){
		
	}
	
}
