/*
 * Launches the game shell with LuaGLSurfaceView in place of the engine's default view, which the
 * activity shows during onCreate.
 */
package com.md.Forzen;

import com.md.android.GameLua;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The launcher: the shell with the game's own view.
 */
public class Forzen extends GameLua {
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		return new LuaGLSurfaceView(this);
	}
}
