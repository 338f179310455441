/*
 * Checks the game's in-app store against the billing and Adjust stubs. Each test seeds the static
 * BillingClient state (owned purchases, the paid flag) before starting the activity. It then
 * drives the store through game messages or PaymentManager and asserts on the reported messages,
 * the store's contents and the Adjust log. The stubs post their answers to the main looper, and
 * the assertions made right after each call expect those callbacks to have already run.
 */
package com.evvolia.bbp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.evvolia.payment.PaymentManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

public class StoreTest extends Harness {
    @Test
    public void ownedPlayPassIsReportedAtStart() {
        // The pass is owned before start(), so it is already held when the store first asks for
        // purchases.
        BillingClient.owned.add(new Purchase(bbp2.ITEM_CODE_PLAYPASS));
        bbp2 act = start();
        assertTrue(got().contains("doneIntMessage 122 20 1 0"));
        assertFalse(got().contains("doneIntMessage 122 21 1 0"));
        assertTrue(act.mPlayPass);
    }

    @Test
    public void unpaidChargeAndUnknownProductFail() {
        bbp2 act = start();
        game(bbp2.MSG_CHARGE, 2);
        // With paid false, the billing stub answers USER_CANCELED, and exactly one such message is
        // expected.
        assertEquals(1, count("doneIntMessage 102 0 0 0"));
        PaymentManager.getInstance(act).purchase("no_such_product");
        // An id that is not in catalogue.tsv matches no product details, and the same message is
        // expected a second time.
        assertEquals(2, count("doneIntMessage 102 0 0 0"));
        assertTrue(BillingClient.owned.isEmpty());
    }

    @Test
    public void paidChargeIsConsumedReportedAndTracked() {
        BillingClient.paid = true;
        start();
        // Three of these values reappear as pur=7, stage=3 and item=5 in the tracked events below;
        // the third argument, 9, does not appear there.
        NetworkJNI.doAdjustMessage(7, 3, 9, 5);
        game(bbp2.MSG_CHARGE, 2);
        game(bbp2.MSG_CHARGE, 2);
        assertEquals(2, count("doneIntMessage 122 2 0 0"));
        // Both purchases are gone because the stub's consumeAsync removes each one by its token.
        assertTrue(BillingClient.owned.isEmpty());
        List<String> tracked = log("Adjust").stream().filter(m -> m.startsWith("trackEvent ")).collect(Collectors.toList());
        assertEquals(2, tracked.size());
        for (String msg : tracked) {
            assertTrue(msg.startsWith("trackEvent YOUR_ADJUST_EVENT_TOKEN 11000.0 KRW "
                    + "{pur=7, stage=3, item=5, iap_prod=bbp2_ruby_11000} dedup="));
        }
        // Two charges of the same product must still carry different deduplication ids.
        assertNotEquals(tracked.get(0), tracked.get(1));
    }

    @Test
    public void consumeKeepsNonConsumablesAndDestroyEndsBilling() {
        ActivityController<bbp2> controller = launch();
        Purchase pass = new Purchase(bbp2.ITEM_CODE_PLAYPASS);
        BillingClient.owned.add(new Purchase("bbp2_ruby_3300"));
        BillingClient.owned.add(pass);
        game(bbp2.MSG_INAPPCONSUME, 0);
        // Only the ruby is consumed; the play pass stays in the store.
        assertEquals(1, BillingClient.owned.size());
        assertTrue(BillingClient.owned.contains(pass));
        assertFalse(got().contains("doneIntMessage 122 0 0 0"));
        controller.pause().stop().destroy();
        // The stub's endConnection only writes this log line, so the log is the only trace of the
        // call.
        assertTrue(log("BillingClient").contains("endConnection"));
        assertFalse(PaymentManager.bInitialized);
    }

    @Test
    public void unconsumedPurchaseIsFinishedAtStart() {
        BillingClient.owned.add(new Purchase("bbp2_ruby_5500"));
        start();
        assertTrue(got().contains("doneIntMessage 122 1 0 0"));
        assertTrue(BillingClient.owned.isEmpty());
        // Exactly one Adjust line names the leftover product, so finishing it at start tracks it
        // once.
        assertEquals(1, log("Adjust").stream().filter(m -> m.contains("iap_prod=bbp2_ruby_5500")).count());
    }

    /**
     * Counts exact matches rather than substrings, so a message reported twice counts as 2.
     */
    private static long count(String msg) {
        return got().stream().filter(msg::equals).count();
    }
}
