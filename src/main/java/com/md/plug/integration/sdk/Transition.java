/*
 * Holds one process-wide instance that links the activity lifecycle and native code to the current
 * SdkDelegate. onCreate must run first: it builds the handler and tells native code this class
 * name and the method name "execute". Native code then calls the static execute with a parameter
 * map. That map is posted as message 99 and handled on the thread that called onCreate, where its
 * "action" entry and the map are passed to the delegate. Lifecycle calls are forwarded only while
 * a delegate is set.
 */
package com.md.plug.integration.sdk;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 负责getContext()的生命周期与Lua线程的转换
 * 
 */
public class Transition {

	private static String TAG = Transition.class.getSimpleName();
	public static final int MSG_EXECUTE_ACTION = 0x63; // 99

	private Cocos2dxActivity mActivity;
	private static Transition mThiz;
	private SdkDelegate mDelegate;

	private MyHandler mHandler;

	private Transition() {
	}

	public static Transition instance() {
		if (mThiz == null) {
			mThiz = new Transition();
		}
		return mThiz;
	}

	public void onCreate(Cocos2dxActivity activity) {
		mActivity = activity;
		// A Handler built without a Looper binds to the calling thread's Looper, so that thread
		// must have one, and every action later runs there.
		mHandler = new MyHandler();
		Log.e(TAG, "classname=" + getClass().getName());
		JniAssistant.channelSetClassName(getClass().getName());
		JniAssistant.channelSetMethod("execute");
	}

	/**
	 * Clears the handler, so onCreate must run again before execute can post anything.
	 */
	public void onDestroy() {
		if (mDelegate != null) {
			mDelegate.onDestroy();
			mDelegate = null;
		}
		mHandler = null;
		mActivity = null;
	}
	
	public void onExit() {
		if (mDelegate != null) {
			mDelegate.onExit();
		}
	}
	public void onPause() {
		if (mDelegate != null) {
			mDelegate.onPause();
		}
	}
	public void onResume() {
		if (mDelegate != null) {
			mDelegate.onResume();
		}
	}
	public void onStop() {
		if (mDelegate != null) {
			mDelegate.onStop();
		}
	}
	public void onRestart() {
		if (mDelegate != null) {
			mDelegate.onRestart();
		}
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mDelegate != null) {
			mDelegate.onActivityResult(requestCode, resultCode, data);
		}
	}
	public SdkDelegate getDelegate() {
		return mDelegate;
	}
	/**
	 * Call this after onCreate, otherwise the delegate's onCreate receives a null activity. A
	 * delegate that is replaced here gets no onDestroy call.
	 */
	public void setDelegate(SdkDelegate impl) {
		mDelegate = impl;
		if (mDelegate != null) {
			mDelegate.onCreate(mActivity);
		}
	}

	private static void printParameters(Map<String, String> parameters, String act) {
		if (parameters != null) {
			Iterator<Map.Entry<String, String>> items = parameters.entrySet().iterator();
			Log.e(TAG, "=============" + act+"===============");
			while (items.hasNext()) {
				Map.Entry<String, String> item = items.next();
				String k = item.getKey();
				String v = item.getValue();
				Log.e(TAG, k + "=" + v);
			}
			Log.e(TAG, "=============" + act+"===============");
		} else {
			Log.e(TAG, act + " : arguments is empty!");
		}
	}

	/**
	 * Called from native code; hands the parameters over to the handler thread.
	 */
	public static void execute(Map<String, String> parameters) {

		if (parameters != null) {
			// Logs every entry under the action name as a title; a map without "action" is logged
			// with a null title.
			printParameters(parameters, parameters.get("action"));
		} else {
			Log.e(TAG, "parameters is null!");
			return;
		}

		Message msg = Message.obtain();
		msg.obj = parameters;
		msg.what = Transition.MSG_EXECUTE_ACTION;
		// Depends on instance() and onCreate having run. This call moves the work from the native
		// caller's thread to the handler's thread.
		mThiz.mHandler.sendMessage(msg);

	}

	private static class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Transition.MSG_EXECUTE_ACTION) {
				Map<String, String> parameters = (Map<String, String>) msg.obj;
				String action = parameters.get("action");
				// The delegate is read when the message is handled, not when it was posted, so
				// setting or clearing it in between decides the outcome.
				if (mThiz.mDelegate != null) {
					Log.d(TAG, "execute action [" + action + "]");
					mThiz.mDelegate.execute(action, parameters);
				} else {
					Log.d(TAG, "SdkDelegate is null!");
				}
			} else {
				Log.e(TAG, "ignore unknown message!");
			}
		}
	}
}
