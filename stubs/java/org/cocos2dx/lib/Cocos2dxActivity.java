// Stand-in for the cocos2d-x engine's activity: the game view, with no renderer, is its content.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new Cocos2dxGLSurfaceView(this));
    }

    public void setEnableVirtualButton(boolean value) {
    }
}
