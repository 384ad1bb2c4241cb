/*
 * Declares native entry points that pass an action with string parameters, or a Java class name
 * and method name, to native code.
 */
package com.md.plug.integration.sdk;

import java.util.Map;

public class JniAssistant {
	
	public static native void channelCallback(String action, Map<String, String> parameters);
	public static native void channelSetClassName(String className);
	public static native void channelSetMethod(String methodName);
	public static native void AisleCallback(String action, Map<String, String> parameters);
}
