/*
 * Writes Android log lines only when DebugConfig.enabled is true, tagged with the caller's source
 * file name and prefixed with its method and line. Each public method captures a stack trace,
 * stores the caller's details in static fields, then builds the message from those fields, so the
 * two steps pass data through shared static state.
 */
package com.caltadex.shop.util;

import android.util.Log;

public class DebugLog
{

	private static String methodName;
	private static int lineNumber;
	private static String fileName;

	/**
	 * Log.e日志
	 * 
	 * @param string
	 *            需要记录的错误日志内容
	 */
	public static void logError(String string)
	{
		if (!DebugConfig.enabled)
		{
			return;
		}

		recordCallerInfo(new Throwable().getStackTrace());
		Log.e(fileName, buildLogMessage(string));

	}

	private static void recordCallerInfo(StackTraceElement[] stackTraceElement)
	{
		// Index 0 is the logging method that created the Throwable and index 1 its caller, so the
		// trace must be captured directly inside logError, logInfo or logWarn.
		fileName = stackTraceElement[1].getFileName();
		methodName = stackTraceElement[1].getMethodName();
		lineNumber = stackTraceElement[1].getLineNumber();
	}

	/**
	 * Log.i日志
	 */
	public static void logInfo(String string)
	{
		if (!DebugConfig.enabled)
		{
			return;
		}

		recordCallerInfo(new Throwable().getStackTrace());
		Log.i(fileName, buildLogMessage(string));
	}

	/**
	 * Log.w日志
	 */
	public static void logWarn(String string)
	{
		if (!DebugConfig.enabled)
		{
			return;
		}

		recordCallerInfo(new Throwable().getStackTrace());
		Log.w(fileName, buildLogMessage(string));
	}

	private static String buildLogMessage(String string)
	{
		StringBuffer sb = new StringBuffer();
		// Gives text such as "[onCreate:42]message".
		sb.append("[").append(methodName).append(":").append(lineNumber).append("]").append(string);
		return sb.toString();
	}
}
