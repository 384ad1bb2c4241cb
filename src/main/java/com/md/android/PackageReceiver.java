/*
 * Receives broadcasts, keeps the latest Context, and tests whether the action is a package being
 * added or removed.
 */
package com.md.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageReceiver extends BroadcastReceiver {
	private Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {

		}
		if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
		}
	}
}
