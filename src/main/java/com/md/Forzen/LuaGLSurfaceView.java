/*
 * Cocos2d-x GL surface view subclass that only passes its context to the parent constructor.
 */
package com.md.Forzen;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {
    public LuaGLSurfaceView(Context context) {
        super(context);
    }
}
