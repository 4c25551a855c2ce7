/*
 * Puts a process-wide uncaught-exception handler in front of whatever handler was installed
 * before. It reports the stack trace through AppLogger.onEvent while the static report flag is
 * set, then passes the exception on.
 */
package com.torsavik;

import android.util.Log;

/**
 * Reports an uncaught exception as the event "crash", if enabled, and hands it on.
 */
class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static boolean report;
	/**
	 * Captured when the handler is constructed, so it is the default that was in place just before
	 * setup installed this one.
	 */
	private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

	/** Installs itself once; the flag turns reports on or off. */
	static void setup(boolean enabled) {
		report = enabled;
		// A repeat call only updates the flag, so handlers never stack.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		if (report) {
			AppLogger.onEvent("crash", Log.getStackTraceString(e));
		}
		if (previous != null) {
			previous.uncaughtException(thread, e);
		}
	}
}
