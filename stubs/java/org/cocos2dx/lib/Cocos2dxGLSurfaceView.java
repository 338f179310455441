// Stand-in for the cocos2d-x engine's GL view: a plain focusable view.
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
    private static Cocos2dxGLSurfaceView instance;
    private boolean multipleTouch = true;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        instance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return instance;
    }

    /**
     * Just stores it; cocos2d-x's touch handling reads it.
     */
    public void setMultipleTouchEnabled(boolean enabled) {
        multipleTouch = enabled;
    }
}
