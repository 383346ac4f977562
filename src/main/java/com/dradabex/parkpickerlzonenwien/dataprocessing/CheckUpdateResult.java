/*
 * Carries the outcome of the checksum download task: a status and, for failures, the exception
 * behind it.
 */
package com.dradabex.parkpickerlzonenwien.dataprocessing;

public class CheckUpdateResult {

	private Exception exception;
	private Stat status;

	public CheckUpdateResult(final Stat status, final Exception exception) {
		this.exception = exception;
		this.status = status;
	}

	public Exception getException() {
		return this.exception;
	}

	public Stat getStatus() {
		return this.status;
	}
}
