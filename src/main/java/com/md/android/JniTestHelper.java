/*
 * Declares the JNI entry points through which Java code hands native code login, logout,
 * registration, payment and query results, the package name and an exit request, each as at most
 * one string. It also keeps a static Handler passed in through init.
 */
package com.md.android;

import android.os.Handler;

public class JniTestHelper {

	/**
	 * Shared by every caller of this class; it stays null until init runs, and each later init
	 * call replaces it.
	 */
	private static Handler mHandler;

	public static void init(Handler hdl) {
		mHandler = hdl;
	}

	private static void showTipDialog(String title, String content) {
	}

	/**
	 * Native methods have no Java body. Calling one before the native library that supplies it is
	 * loaded throws UnsatisfiedLinkError.
	 */
	public static native void setpadaloginBack(String uname);

	public static native void setqihoologinBack(String uname);

	public static native void setPackageName(String packagename);

	/**
	 * The only entry point here with no argument; it carries just the exit request itself.
	 */
	public static native void exitApp();

	public static native void set91LoginBack(String uname);

	public static native void setUcLoginBack(String str);

	public static native void setUcLogoutBack(String str);

	public static native void setDlLoginBack(String uname);

	public static native void setDlLogoutBack(String uname);

	public static native void sethyDKLoginBack(String uname);

	public static native void sethyDKLogoutBack(String uname);

	public static native void setyltLoginBack(String uname);

	public static native void setyltLogoutBack(String uname);

	public static native void set360LoginBack(String uname);

	public static native void setBaiduLoginBack(String uname);

	public static native void setJstfPayBack(String uname);

	public static native void setJstfLoginBack(String uname);

	public static native void setJstfRegisterBack(String uname);

	public static native void setJstfOneKeyRegisterBack(String uname);

	public static native void setFlyloginBack(String uname);

	public static native void setHuaWeiLoginBack(String uname);

	public static native void setHuaWeiLogoutBack(String uname);

	public static native void setFlyqueryBack(String uname);

	public static native void setFlypayBack(String msg);
	
	public static native void setYouxinLoginBack(String msg);

}
