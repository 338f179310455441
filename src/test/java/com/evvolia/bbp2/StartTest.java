/*
 * Robolectric tests for startup. They check the language code sent to the game, the keep-screen-on
 * flag, Adjust setup, a second activity instance, and the store prices and extra message sent at
 * start. Tests that change the default locale restore it afterwards.
 */
package com.evvolia.bbp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;

import com.evvolia.payment.PaymentManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

public class StartTest extends Harness {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void startSendsLanguageCodeKeepsScreenOnAndStartsAdjust() {
        Locale.setDefault(Locale.KOREA);
        bbp2 act = start();
        assertTrue(got().contains("doneLangageCode 1"));
        assertTrue((act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(log("Adjust").contains("initSdk YOUR_ADJUST_APP_TOKEN production WARN background=true"));
    }

    @Test
    public void secondInstanceFinishesAndLeavesBillingToTheFirst() {
        bbp2 first = start();
        ActivityController<bbp2> second = Robolectric.buildActivity(bbp2.class);
        // A second activity that is not the task root must finish in create. The first stays as
        // bbp2.mAct, and billing stays initialized.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertTrue(second.get().isFinishing());
        second.destroy();
        assertSame(first, bbp2.mAct);
        assertTrue(PaymentManager.bInitialized);
    }

    @Test
    public void chineseSplitsOnScriptAndRegion() {
        String[] tags = {"zh-CN", "zh-Hans-HK", "zh-TW", "xx"};
        String[] codes = {"9", "9", "3", "0"};
        // Each start appends a new language message, so lastLanguage reads the newest one. An
        // unknown tag gives 0.
        for (int i = 0; i < tags.length; i++) {
            Locale.setDefault(Locale.forLanguageTag(tags[i]));
            start();
            assertEquals("doneLangageCode " + codes[i], lastLanguage());
        }
    }

    /**
     * Returns null when no language message was logged.
     */
    private static String lastLanguage() {
        String last = null;
        for (String msg : got()) {
            if (msg.startsWith("doneLangageCode")) {
                last = msg;
            }
        }
        return last;
    }

    @Test
    public void storeAnswersPricesAndPlayPassAtStart() {
        start();
        // The price list is sent as one message, with each price followed by a bar.
        assertTrue(got().contains("doneInappList ₩3,300|₩5,500|₩11,000|₩33,000|₩55,000|₩110,000|₩3,300|₩33,000|₩55,000|₩110,000|₩9,900|"));
        assertTrue(got().contains("doneIntMessage 122 21 1 0"));
    }
}
