/*
 * Global switch read by DebugLog; while it is false every DebugLog call returns before logging.
 */
package com.caltadex.shop.util;

public class DebugConfig
{
	// 是否需要调试levl
	public static boolean enabled = false;
}
