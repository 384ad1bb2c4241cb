/*
 * Routes channel actions to the UC game SDK. A login sends the session id to Lua through
 * JniTestHelper.setUcLoginBack once the SDK calls back. A logout sends the id of the session it
 * ended through setUcLogoutBack. Any other action is only logged and goes no further.
 */
package com.md.Forzen;

import android.util.Log;

import com.md.android.JniTestHelper;
import com.md.plug.integration.sdk.SdkDelegate;

import java.util.Map;

import uc.gamesdk.UCGameSdk;

/**
 * The UC channel's SdkDelegate: login and logout through the UC game SDK,
 * answered to Lua through JniTestHelper.
 */
public class UCSdkDelegate extends SdkDelegate {
	private static String TAG = UCSdkDelegate.class.getSimpleName();

	@Override
	protected boolean initSDK() {
		return UCGameSdk.init(UCSdkConfig.cpId, UCSdkConfig.gameId, UCSdkConfig.serverId, UCSdkConfig.debugMode);
	}

	@Override
	public void execute(String action, Map<String, String> parameters) {
		if ("login".equals(action)) {
			// The answer to Lua is sent from the callback rather than after this call, so it goes
			// out whenever the SDK reports the login.
			UCGameSdk.login(new UCGameSdk.LoginCallback() {
				@Override
				public void onLogin(String sessionId) {
					JniTestHelper.setUcLoginBack(sessionId);
				}
			});
		} else if ("logout".equals(action)) {
			JniTestHelper.setUcLogoutBack(UCGameSdk.logout());
		} else {
			Log.e(TAG, "unknown action [" + action + "]");
		}
	}
}
