/*
 * Robolectric tests for the outward paths of the game's activity. They cover Play Store and web
 * links opened from game messages, the localized share chooser, the A/B test answer, the version
 * reply, messages that send nothing back, lifecycle forwarding, and analytics reaching Firebase
 * and Adjust. Intents are checked through the activity's shadow, and messages go through
 * Harness.game, which drains the main looper before asserting. The default locale is saved per
 * instance and restored after each test, because some tests change it.
 */
package com.evvolia.bbp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.evvolia.util.AdjustManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Locale;

public class LinksTest extends Harness {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void linksOpenTheirPages() {
        bbp2 act = start();
        ShadowActivity shadow = shadowOf(act);
        NetworkJNI.doGameCall("com.example.other");
        idle();
        assertEquals("market://details?id=com.example.other", shadow.getNextStartedActivity().getDataString());
        // These are paired arrays: the message at each index must open a VIEW intent for the page
        // at the same index.
        int[] msgs = {bbp2.MSG_REVIEW, bbp2.MSG_FACEBOOK_LINK, bbp2.MSG_HELP, bbp2.MSG_GORETRACT};
        String[] pages = {"market://details?id=com.evvolia.bbp2", "https://www.facebook.com/examplestudio",
                "https://help.studio.example/lang/game/?game_idx=229", "http://www.studio.example/refundkr.html"};
        for (int i = 0; i < msgs.length; i++) {
            game(msgs[i], 0);
            Intent intent = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(pages[i], intent.getDataString());
        }
        game(bbp2.MSG_RECOMMEND, 0);
        // With nothing able to handle the developer page, the recommend message starts no
        // activity.
        assertNull(shadow.getNextStartedActivity());
        Intent developer = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        // Registering a store app for that exact intent is what lets the second recommend message
        // open it.
        shadowOf(act.getPackageManager()).addResolveInfoForIntent(developer, store);
        game(bbp2.MSG_RECOMMEND, 0);
        assertEquals(developer.getData(), shadow.getNextStartedActivity().getData());
    }

    @Test
    public void shareUsesAChooserTitledByLanguage() {
        String[] languages = {"en", "ja"};
        String[] titles = {"Share via", "共有"};
        for (int i = 0; i < languages.length; i++) {
            // The locale is set before start, so the new activity picks its chooser title from it.
            Locale.setDefault(new Locale(languages[i]));
            bbp2 act = start();
            game(bbp2.MSG_SHARELINK, 0);
            Intent chooser = shadowOf(act).getNextStartedActivity();
            assertEquals(titles[i], chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("text/plain", share.getType());
            assertEquals("bbp2", share.getStringExtra(Intent.EXTRA_SUBJECT));
            // The share text starts with two blank lines before the store link.
            assertEquals("\n\nhttps://play.google.com/store/apps/details?id=com.evvolia.bbp2\n", share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void abTestAnswersOnce() {
        start();
        game(bbp2.MSG_REMOTECONFIG_INIT, 0);
        // There must be exactly one answer, with 0 or 1 as its first value.
        assertEquals(1, got().stream().filter(m -> m.matches("doneIntMessage 116 [01] 0 0")).count());
    }

    @Test
    public void versionLifecycleAndUnknownMessages() {
        ActivityController<bbp2> controller = launch();
        game(bbp2.MSG_VER, 0);
        assertTrue(got().contains("doneVerCode 1.0.9(250404001)"));
        int received = got().size();
        game(bbp2.MSG_ADJUST_MSG, 1);
        game(bbp2.MSG_GOOLOGOUT, 0);
        // These two messages must add nothing to the game's log.
        assertEquals(received, got().size());
        controller.pause().resume();
        assertTrue(log("Adjust").contains("onPause"));
        assertTrue(log("IronSource").stream().anyMatch(m -> m.startsWith("onPause")));
        assertTrue(org.cocos2dx.lib.Cocos2dxGLSurfaceView.getInstance().isFocused());
    }

    @Test
    public void gameAnalyticsReachFirebaseAndAdjust() {
        bbp2 act = start();
        // Only stage reaches the event bundle, and ab_test becomes a user property. The asserted
        // bundle holds no score.
        AdjustManager.sendFirebaseEvent(1, 2, "{\"eventName\":\"stage_clear\",\"stage\":\"3\",\"score\":10,\"ab_test\":\"B\"}");
        assertTrue(log("FA").contains("setUserProperty ab_test=B"));
        assertTrue(log("FA").contains("logEvent stage_clear Bundle[{stage=3}]"));
        // Empty text, malformed JSON and an object lacking eventName must each log no event,
        // leaving the count at one.
        for (String bad : new String[] {"", "{not json", "{\"stage\":\"3\"}"}) {
            AdjustManager.sendFirebaseEvent(1, 2, bad);
        }
        assertEquals(1, log("FA").stream().filter(m -> m.startsWith("logEvent")).count());
        AdjustManager.setFirebaseHeader("{\"ver\":\"1\"}");
        assertEquals("{\"ver\":\"1\"}", AdjustManager.sFirebase_Head);
        act.adjustManager.setUUID("player-1");
        assertTrue(log("Adjust").contains("addGlobalCallbackParameter uid=player-1"));
        act.mGooglePlayHelper.setAnalytics("Lobby");
        assertTrue(log("FA").contains("setCurrentScreen Lobby"));
    }
}
