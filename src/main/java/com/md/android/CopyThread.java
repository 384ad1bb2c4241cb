/*
 * Worker thread that copies an asset into a directory, then the version path file, then marks the
 * copy finished in GameLua.
 */
package com.md.android;

import java.io.IOException;

public class CopyThread extends Thread {

	String asset;
	String dir;
	
	public CopyThread(String asset,String dir)
	{
		this.asset = asset;
		this.dir = dir;
	}
	
	@Override
	public void run() {
		
		// An IOException from the asset copy skips both completion flags.
		try {
			GameLua.CopyAssets(asset, dir);
			
			// Version-file failures are only logged, so completion is still flagged.
			try {
				GameLua.copyFileFromAssetsToSDCard(GameLua.version_path, GameLua.version_path_sd);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			
			GameLua.set_copy(1);
			
			GameLua.is_copy_over = true;
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
