/*
 * Thin wrappers over android.util.Log. Info goes out at info level; exceptions and throwables go
 * out at debug level as their toString text, with no stack trace.
 */
package com.lansavo.driver.utils;

import android.util.Log;

public class ErrorLogger {

	public static final void logInfo(String tag, String info){
		// Concatenating with "" turns a null info into "null" instead of passing null to Log.
		Log.i(tag, ""+info);
	}

	public static final void logException(String tag, Exception e){
		// A null exception logs nothing.
		if(e != null)
			Log.d(tag, e.toString());
	}

	public static final void logThrowable(String tag, Throwable t){
		if(t != null)
			Log.d(tag, ""+t);
	}

}
