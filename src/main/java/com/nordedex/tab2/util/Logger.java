/*
 * Forwards verbose, debug, info, warning and error messages to android.util.Log, with both a
 * default-tag form and a caller-tag form for each level. Two string helpers at the end build
 * stack-trace and class/method text.
 */
package com.nordedex.tab2.util;

import android.util.Log;

/**
 * Static wrappers around android.util.Log. The default tag is "nordedex", and the *Tagged variants
 * take the caller's tag instead.
 */
public class Logger {
	private Logger() {
	};

	public static final String TAG = "nordedex";
	/**
	 * A compile-time constant. Set to false, every level wrapper skips Log and returns 0, while
	 * the two string helpers at the end still work.
	 */
	public static final boolean isDebug = true;

	/**
	 * Returns Log's own result when logging is on, so callers see the same value as from a direct
	 * Log call.
	 */
	public static int v(String msg) {
		if ( isDebug ) {
			return Log.v(TAG, msg);
		}
		return 0;
	}

	public static int logVerboseTagged(String userTag, String msg) {
		if ( isDebug ) {
			return Log.v(userTag, msg);
		}
		return 0;
	}

	public static int v(String msg, Throwable tr) {
		if ( isDebug ) {
			return Log.v(TAG, msg, tr);
		}
		return 0;
	}

	public static int logVerboseTagged(String userTag, String msg, Throwable tr) {
		if ( isDebug ) {
			return Log.v(userTag, msg, tr);
		}
		return 0;
	}

	public static int d(String msg) {
		if ( isDebug ) {
			return Log.d(TAG, msg);
		}
		return 0;
	}

	public static int logDebugTagged(String userTag, String msg) {
		if ( isDebug ) {
			return Log.d(userTag, msg);
		}
		return 0;
	}

	public static int d(String msg, Throwable tr) {
		if ( isDebug ) {
			return Log.d(TAG, msg, tr);
		}
		return 0;
	}

	public static int logDebugTagged(String userTag, String msg, Throwable tr) {
		if ( isDebug ) {
			return Log.d(userTag, msg, tr);
		}
		return 0;
	}

	public static int i(String msg) {
		if ( isDebug ) {
			return Log.i(TAG, msg);
		}
		return 0;
	}

	public static int logInfoTagged(String userTag, String msg) {
		if ( isDebug ) {
			return Log.i(userTag, msg);
		}
		return 0;
	}

	public static int i(String msg, Throwable tr) {
		if ( isDebug ) {
			return Log.i(TAG, msg, tr);
		}
		return 0;
	}

	public static int logInfoTagged(String userTag, String msg, Throwable tr) {
		if ( isDebug ) {
			return Log.i(userTag, msg, tr);
		}
		return 0;
	}

	public static int w(String msg) {
		if ( isDebug ) {
			return Log.w(TAG, msg);
		}
		return 0;
	}

	public static int logWarningTagged(String userTag, String msg) {
		if ( isDebug ) {
			return Log.w(userTag, msg);
		}
		return 0;
	}

	public static int w(String msg, Throwable tr) {
		if ( isDebug ) {
			return Log.w(TAG, msg, tr);
		}
		return 0;
	}

	public static int logWarningTagged(String userTag, String msg, Throwable tr) {
		if ( isDebug ) {
			return Log.w(userTag, msg, tr);
		}
		return 0;
	}

	/**
	 * Logs only the throwable's stack trace, with no message.
	 */
	public static int w(Throwable tr) {
		if ( isDebug ) {
			return Log.w(TAG, tr);
		}
		return 0;
	}

	public static int logWarningTagged(String userTag, Throwable tr) {
		if ( isDebug ) {
			return Log.w(userTag, tr);
		}
		return 0;
	}

	public static int e(String msg) {
		if ( isDebug ) {
			return Log.e(TAG, msg);
		}
		return 0;
	}

	public static int logErrorTagged(String userTag, String msg) {
		if ( isDebug ) {
			return Log.e(userTag, msg);
		}
		return 0;
	}

	public static int e(String msg, Throwable tr) {
		if ( isDebug ) {
			return Log.e(TAG, msg, tr);
		}
		return 0;
	}

	public static int logErrorTagged(String userTag, String msg, Throwable tr) {
		if ( isDebug ) {
			return Log.e(userTag, msg, tr);
		}
		return 0;
	}

	/**
	 * Not gated by isDebug.
	 */
	public static String getStackTraceString(Throwable tr) {
		return Log.getStackTraceString(tr);
	}

	/**
	 * Builds three newline-ended lines: the object's full class name, then the method name, each
	 * followed by a colon, then the message. For example: "com.a.B:\nrun:\nfailed\n". A null obj
	 * throws.
	 */
	public static String getClassMethMsgString(Object obj, String meth,
			String message) {
		StringBuilder logBuf = new StringBuilder(obj.getClass().getName());
		logBuf.append(":").append("\n");
		logBuf.append(meth).append(":").append("\n");
		logBuf.append(message).append("\n");
		return  logBuf.toString();
	}
}
