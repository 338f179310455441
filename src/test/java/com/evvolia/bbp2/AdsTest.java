/*
 * Robolectric tests that drive the game's activity through Harness and check the ad side by
 * reading tagged log lines and the messages sent back to the game. They cover consent reaching the
 * ad start and the privacy form, TCF purpose strings reaching each mediation network and Firebase
 * consent, and the rewarded ad's show-once rule. They also cover banner and interstitial control
 * messages with lifecycle forwarding, and paid events reaching Firebase and Adjust. Counts of
 * repeated messages matter because the log builds up across several starts within one test.
 */
package com.evvolia.bbp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evvolia.util.GdprManager;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class AdsTest extends Harness {
    @Test
    public void consentStartsAdsAndPrivacyOptionsReachTheForm() {
        bbp2 act = start();
        assertTrue(GdprManager.getConsentProcessEnd());
        assertTrue(got().contains("doneIntMessage 99 0 0 0"));
        AdView middle = middleAd(act);
        // The middle ad starts hidden and placed top-centre, and its load has already been
        // requested at the 300x250 size.
        assertEquals(View.GONE, middle.getVisibility());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) middle.getLayoutParams()).gravity);
        assertTrue(log("Ads").contains("AdView.loadAd YOUR_MIDAD_UNIT_ID 300x250"));
        // With no stored consent the flag stays off, and the privacy options form reports that it
        // is not required.
        assertFalse(GdprManager.getConsentOn());
        GdprManager.showPrivacyOptions();
        idle();
        assertTrue(log("UMP").contains("showPrivacyOptionsForm NOT_REQUIRED"));
    }

    @Test
    public void tcfConsentReachesMediationAndAnalytics() {
        consent("1111111111");
        assertTrue(log("IronSource").contains("setConsent true"));
        assertTrue(log("UnityAds").contains("commit {gdpr.consent=true}"));
        assertTrue(log("Mintegral").contains("setConsentStatus 1"));
        assertTrue(log("Fyber").contains("setGdprConsentString 1111111111"));
        assertTrue(log("Vungle").contains("setGDPRStatus true 1.0.0"));
        assertTrue(log("FA").contains("setConsent {AD_STORAGE=GRANTED, AD_PERSONALIZATION=GRANTED, AD_USER_DATA=GRANTED}"));
        // Each call writes new TCF values and starts a fresh activity, so the assertions check
        // what that start read.
        consent("0111111");
        assertTrue(log("Mintegral").contains("setConsentStatus 0"));
        assertTrue(log("FA").contains("setConsent {AD_STORAGE=DENIED, AD_PERSONALIZATION=GRANTED, AD_USER_DATA=DENIED}"));
        consent("11");
        // With only two purposes given, ad storage is granted while personalization and user data
        // are denied.
        assertTrue(log("FA").contains("setConsent {AD_STORAGE=GRANTED, AD_PERSONALIZATION=DENIED, AD_USER_DATA=DENIED}"));
        // There is one such message per start, and there are three starts here.
        assertEquals(3, got().stream().filter("doneIntMessage 99 0 0 0"::equals).count());
    }

    private static void consent(String purposes) {
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putInt("IABTCF_gdprApplies", 1).putString("IABTCF_PurposeConsents", purposes).commit();
        start();
    }

    @Test
    public void rewardedAdRewardsLogsAndLoadsTheNext() {
        start();
        // the second show comes before the next ad has loaded, and does nothing
        NetworkJNI.doJniMessage(bbp2.MSG_ADREWARD_SHOW, 0, 0);
        game(bbp2.MSG_ADREWARD_SHOW, 0);
        assertEquals(1, got().stream().filter("doneIntMessage 100 1 0 0"::equals).count());
        assertTrue(log("FA").stream().anyMatch(m -> m.startsWith("logEvent ad_show")
                && m.contains("format=rewarded") && m.contains("network=com.google.ads.mediation.admob.AdMobAdapter")));
        // The test expects exactly two, after one start and one accepted show.
        assertEquals(2, got().stream().filter("doneIntMessage 99 0 0 0"::equals).count());
    }

    @Test
    public void middleBannerAndInterstitialShowAndLifecycleReachesAds() {
        ActivityController<bbp2> controller = launch();
        AdView middle = middleAd(controller.get());
        // These are paired arrays: each message is sent in turn, and the middle ad must then have
        // the matching visibility.
        int[] msgs = {bbp2.MSG_SHOWMIDAD, bbp2.MSG_HIDEMIDAD, bbp2.MSG_SHOWAD, bbp2.MSG_HIDEAD};
        int[] seen = {View.VISIBLE, View.GONE, View.VISIBLE, View.GONE};
        for (int i = 0; i < msgs.length; i++) {
            game(msgs[i], 0);
            assertEquals(seen[i], middle.getVisibility());
        }
        game(bbp2.MSG_FULLAD, 0);
        assertTrue(log("Ads").contains("paid InterstitialAd.show YOUR_INTERAD_UNIT_ID"));
        // There are two loads: the first at start and the one that follows the show.
        assertEquals(2, log("Ads").stream().filter("InterstitialAd.load YOUR_INTERAD_UNIT_ID"::equals).count());
        controller.pause().resume();
        // A single pause and resume must reach the middle ad exactly once.
        assertEquals(1, log("Ads").stream().filter("AdView.resume YOUR_MIDAD_UNIT_ID"::equals).count());
        controller.pause().stop().destroy();
        assertTrue(log("Ads").contains("AdView.destroy YOUR_MIDAD_UNIT_ID"));
    }

    @Test
    public void paidEventsReachFirebaseAndAdjust() {
        start();
        game(bbp2.MSG_FULLAD, 0);
        assertTrue(log("FA").stream().anyMatch(m -> m.startsWith("logEvent ad_paid") && m.contains("valuemicros=0")
                && m.contains("currency=USD") && m.contains("adunitid=YOUR_INTERAD_UNIT_ID")));
        assertTrue(log("FA").contains("setUserProperty server=Live"));
        assertTrue(log("Adjust").contains("trackAdRevenue admob_sdk 0.0 USD"));
    }

    /**
     * Finds the first AdView among the content view's children, which is where createMiddleAd adds
     * it. The test fails if there is none.
     */
    private static AdView middleAd(bbp2 act) {
        ViewGroup content = act.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AdView) {
                return (AdView) content.getChildAt(i);
            }
        }
        throw new AssertionError("no middle ad");
    }
}
