package com.example.globaltv.param;

import android.util.Log;

/**
 * Logs caught errors and debug messages with the caller's class and method, only while
 * Config.IS_DEBUGGING is set.
 */
public class MessageLog {

	public static void CatchMessage(StackTraceElement[] stack, Exception e) {
		if (Config.IS_DEBUGGING) {
			Log.e(where(stack), String.valueOf(e), e);
		}
	}

	public static void MessageDebug(StackTraceElement[] stack, String message) {
		if (Config.IS_DEBUGGING) {
			Log.d(where(stack), message);
		}
	}

	static String where(StackTraceElement[] stack) {
		return stack.length == 0 ? "GlobalTV" : stack[0].getClassName() + "." + stack[0].getMethodName();
	}
}
