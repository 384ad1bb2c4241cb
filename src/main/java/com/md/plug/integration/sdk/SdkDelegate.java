/*
 * Base class for a channel SDK adapter. onCreate stores the Cocos2dxActivity and its base context
 * and then runs initSDK. Transition forwards activity lifecycle calls and execute requests to the
 * adapter. The lifecycle hooks do nothing unless a subclass overrides them.
 */
package com.md.plug.integration.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 其他SDK实现类的超类
 *
 */
public abstract class SdkDelegate {
	private static String TAG = SdkDelegate.class.getSimpleName();

	/* 初始化所有SDK方法 */
	protected abstract boolean initSDK();

	
	
	/* cocos2d 主线程上下文对象 */
	protected Cocos2dxActivity mActivity;
	protected Context mContext;

	/**
	 * 当使用SdkDelegate时，先执行的是initSDK()，成功之后以后Activity回调
	 */
	public final void onCreate(Cocos2dxActivity activity) {
		mActivity = activity;
		mContext = activity.getBaseContext();
		// A false result is only logged. The delegate stays installed and still receives later
		// calls.
		if (!initSDK()) {
			Log.e(TAG, "initSDK fail!");
		}
	}
	
	
	
	
	public void onDestroy() {
	}
	public void onPause() {
	}
	public void onResume() {
	}
	public void onStop() {
	}
	public void onRestart() {
	}
	public void onExit() {
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	
	/**
	 * Runs the given action with its parameters.
	 */
	public abstract void execute(String action, Map<String, String> parameters);
}
