/*
 * Carries the outcome of a data collection run to the result handler: a status, the exception
 * behind a failure, and the warning text used when cached data replaced a failed download.
 */
package com.dradabex.parkpickerlzonenwien.dataprocessing;

public class DataCollectorResult {

	private Exception exception;
	private String warning;
	private Stat status;

	public DataCollectorResult(final Stat status, final Exception exception, final String warning) {
		super();
		this.exception = exception;
		this.warning = warning;
		this.status = status;
	}

	/**
	 * @return the exception
	 */
	public Exception getException() {
		return this.exception;
	}

	/**
	 * @return the status
	 */
	public Stat getStatus() {
		return this.status;
	}

	/**
	 * @return the warning
	 */
	public String getWarning() {
		return this.warning;
	}

}
