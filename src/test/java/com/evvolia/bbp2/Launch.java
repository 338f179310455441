package com.evvolia.bbp2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The start: builds the game's activity as a device would and runs its main looper until idle.
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(bbp2.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
