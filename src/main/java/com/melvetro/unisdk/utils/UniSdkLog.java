/*
 * Thin static wrappers that pass tag and message straight to android.util.Log at debug, info and
 * error level.
 */
package com.melvetro.unisdk.utils;

import android.util.Log;

/**
 * The UniSdk's log, on android.util.Log.
 */
public class UniSdkLog
{
	public static void d(String tag, String msg)
	{
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg)
	{
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg)
	{
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr)
	{
		Log.e(tag, msg, tr);
	}
}
