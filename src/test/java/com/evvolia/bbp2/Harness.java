/*
 * Shared Robolectric base for the tests. Each test gets a reset billing state, helpers to launch
 * the game's activity and drain the main looper, a way to send game messages, and readers for
 * tagged log lines.
 */
package com.evvolia.bbp2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    @Before
    public void unpaidStore() {
        // The billing client's flags are static, so they are reset before every test to keep
        // purchases from leaking between tests.
        BillingClient.paid = false;
        BillingClient.owned.clear();
    }

    static ActivityController<bbp2> launch() {
        ActivityController<bbp2> controller = Robolectric.buildActivity(bbp2.class).setup();
        idle();
        return controller;
    }

    static bbp2 start() {
        return launch().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a message as the game would, then idles so the main-thread work it posts runs before
     * the assertions.
     */
    static void game(int what, int arg1) {
        NetworkJNI.doJniMessage(what, arg1, 0);
        idle();
    }

    static List<String> log(String tag) {
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            msgs.add(item.msg);
        }
        return msgs;
    }

    static List<String> got() {
        return log("MyGame");
    }
}
