/*
 * Exposes a constant flag, set to false, that callers pass to Logger to decide whether anything is
 * written.
 */
package com.dradabex.parkpickerlzonenwien.logging;

public class LogController {
	
	private static final boolean LOGGING_ENABLED = false;
	
	public static boolean isLoggingEnabled(){
		return LOGGING_ENABLED;
	}
}
