/*
 * Wraps Android Log with a fixed tag, and writes a message at the chosen level only when the
 * caller's flag is true.
 */
package com.dradabex.parkpickerlzonenwien.logging;

import android.util.Log;

public class Logger {

private String tag = Logger.class.getSimpleName();
	
	public Logger(String tag) {
		this.tag = tag;
	}
	
	public void log(String message, boolean activeLogging, int logLevel){
		if(activeLogging){
			if(logLevel == Log.DEBUG){
				Log.d(tag, message);
			} else if(logLevel == Log.INFO){
				Log.i(tag, message);
			} else if(logLevel == Log.ERROR){
				Log.e(tag, message);
			} else if(logLevel == Log.WARN){
				Log.w(tag, message);
			} else {
				// Any other level, such as VERBOSE, drops the message and writes a fixed error
				// line in its place.
				Log.e(tag, "unknown log level!");
			}
		}
	}
	
}
