/*
 * Main activity of the shell. In onCreate it sets up JniTestHelper and Transition with the UC
 * delegate and starts the message and log services. It then checks whether the Lua scripts on
 * external storage match the APK's version. If version.txt matches, the copy counts as done and
 * the native side is told through set_copy(1); otherwise a CopyThread copies the GameLuaScript
 * assets out. The static copy helpers use the AssetManager stored in onCreate, so onCreate must
 * run before them. Every lifecycle callback is passed on to Transition.
 */
package com.md.android;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import com.md.Forzen.UCSdkDelegate;
import com.md.plug.integration.sdk.Transition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The shell's main activity: copies the Lua scripts out of the APK once per
 * version and hands the activity's life to Transition.
 */
public class GameLua extends Cocos2dxActivity {

	/**
	 * Name of the version file, both inside the assets and under the storage folder.
	 */
	public static String version_path = "version.txt";
	/**
	 * Full path of the copied version file on storage; stays null until onCreate sets it.
	 */
	public static String version_path_sd;
	/**
	 * True once the scripts on storage are known to be current; onCreate sets it only on the
	 * matching-version path.
	 */
	public static boolean is_copy_over = false;

	private static AssetManager assets;

	static {
		// The native library has to be loaded before set_copy can be called.
		System.loadLibrary("game");
	}

	public static native void set_copy(int copy);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		assets = getAssets();
		// All copied files, the version file included, live under this folder on external storage.
		String sd = Environment.getExternalStorageDirectory().getAbsolutePath() + "/kuniudhsh_youxin";
		version_path_sd = sd + "/" + version_path;

		JniTestHelper.init(new Handler());
		JniTestHelper.setPackageName(getPackageName());
		Transition.instance().onCreate(this);
		Transition.instance().setDelegate(new UCSdkDelegate());
		startService(new Intent(this, MessageService.class));
		startService(new Intent(this, LogScanerService.class));

		boolean copied;
		try {
			// Both version files are read whole and compared as text, so any difference, even a
			// trailing newline, triggers a fresh copy. A storage copy that does not exist yet
			// throws and lands in the catch, which also means copying again.
			copied = read(assets.open(version_path)).equals(read(new FileInputStream(version_path_sd)));
		} catch (IOException e) {
			copied = false;
		}
		if (copied) {
			set_copy(1);
			is_copy_over = true;
		} else {
			// The copy runs on its own thread, so is_copy_over stays false when onCreate returns
			// on this path.
			new CopyThread("GameLuaScript", sd + "/GameLuaScript").start();
		}
	}

	/** Copies an asset folder with all below it; a folder is an asset that lists children. */
	public static void CopyAssets(String asset, String dir) throws IOException {
		// Mirrors the asset tree under dir: for GameLuaScript containing Config/base.lua, Config
		// lists children, so the method recurses with GameLuaScript/Config and dir/Config and then
		// copies base.lua to dir/Config/base.lua.
		for (String name : assets.list(asset)) {
			String from = asset + "/" + name;
			if (assets.list(from).length > 0) {
				CopyAssets(from, dir + "/" + name);
			} else {
				copyFileFromAssetsToSDCard(from, dir + "/" + name);
			}
		}
	}

	public static void copyFileFromAssetsToSDCard(String assetPath, String sdPath) throws IOException {
		File file = new File(sdPath);
		// Creates missing parent folders first; FileOutputStream then overwrites any existing
		// file.
		file.getParentFile().mkdirs();
		copy(assets.open(assetPath), new FileOutputStream(file));
	}

	/**
	 * Copies in 8 KB chunks until read signals the end, and the finally block closes both streams
	 * even when a read or write fails.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/**
	 * Decodes with the platform default charset; used only to compare the two version files.
	 */
	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toString();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Transition.instance().onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Transition.instance().onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Transition.instance().onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Transition.instance().onRestart();
	}

	/**
	 * Transition is told before the activity tears down, the reverse of the order in the other
	 * callbacks.
	 */
	@Override
	protected void onDestroy() {
		Transition.instance().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Transition.instance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Transition gets onExit before the superclass handles the back press.
		Transition.instance().onExit();
		super.onBackPressed();
	}
}
