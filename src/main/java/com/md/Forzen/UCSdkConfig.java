/*
 * Public static ids and a debug flag, all writable at runtime.
 */
package com.md.Forzen;

public class UCSdkConfig {

	public static int cpId = 0;
	public static int gameId = 552513;
	public static int serverId = 0;
	public static boolean debugMode = false;
}
