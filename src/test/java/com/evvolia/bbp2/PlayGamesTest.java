/*
 * Robolectric tests for Play Games sign-in and what follows it. They cover the sign-in state
 * reported to the game, the achievement list, the Firebase user ID, achievement unlocks from
 * recorded progress, the achievements and leaderboards screens, error reporting and toasts.
 * Sign-in is triggered by the MSG_GOOLOGIN game message, or by opening achievements while signed
 * out, which shows a wait dialog first.
 */
package com.evvolia.bbp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PlayGamesTest extends Harness {
    private static final String ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";

    @Test
    public void signInReportsAchievementsAndFirebaseUid() {
        bbp2 act = start();
        // The same message goes out with 0 at start and with 1 after sign-in.
        assertTrue(got().contains("doneIntMessage 112 0 0 0"));
        game(bbp2.MSG_GOOLOGIN, 0);
        assertTrue(got().contains("doneIntMessage 112 1 0 0"));
        assertTrue(got().contains("doneAchievementList "));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertTrue(got().contains("doneUID " + uid));
        assertTrue(act.mGooglePlayHelper.getFirebaseAuth());
    }

    @Test
    public void recodeUnlocksTheMatchingAchievement() {
        bbp2 act = start();
        game(bbp2.MSG_GOOLOGIN, 0);
        game(bbp2.MSG_ACHIEVEMENTS_RECORD, 3);
        game(bbp2.MSG_ACHIEVEMENTS_RECORD, 10);
        // Of the two records only one unlock is logged, and it is the achievement named in the
        // next assert.
        assertEquals(1, log("PlayGames").stream().filter(m -> m.startsWith("unlock")).count());
        assertTrue(log("PlayGames").contains("unlock YOUR_ACHIEVEMENT_50_STAGES_CLEAR_ID"));
        act.mGooglePlayHelper.setAchievement();
        // The looper is drained before the list reply is read.
        idle();
        assertTrue(got().contains("doneAchievementList 0"));
    }

    @Test
    public void achievementsViewOpensWhenSignedIn() {
        bbp2 act = start();
        game(bbp2.MSG_GOOLOGIN, 0);
        game(bbp2.MSG_ACHIEVEMENTS_VIEW, 0);
        ShadowActivity.IntentForResult ui = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(ACHIEVEMENTS, ui.intent.getAction());
        assertEquals(4180, ui.requestCode);
        // No dialog appears when the player is already signed in.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void achievementsViewSignsInFirstWithWaitDialog() {
        bbp2 act = start();
        game(bbp2.MSG_ACHIEVEMENTS_VIEW, 0);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog);
        // The wait dialog exists but is no longer showing once sign-in has finished and the screen
        // has opened.
        assertFalse(wait.isShowing());
        assertTrue(got().contains("doneIntMessage 112 1 0 0"));
        assertEquals(ACHIEVEMENTS, shadowOf(act).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void gamesUiResultAskingReconnectSignsOutOfFirebase() {
        bbp2 act = start();
        game(bbp2.MSG_GOOLOGIN, 0);
        game(bbp2.MSG_ACHIEVEMENTS_VIEW, 0);
        // Returns the achievements screen's request with result code 10001. The expected effect is
        // a Firebase sign-out.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, 10001, null);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void leaderboardsScoresIncrementsErrorsAndToasts() {
        bbp2 act = start();
        act.mGooglePlayHelper.showLeaderboard();
        idle();
        ShadowActivity.IntentForResult ui = shadowOf(act).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", ui.intent.getAction());
        // In this test the leaderboards open even without the login message.
        assertEquals(9004, ui.requestCode);
        act.mGooglePlayHelper.submitLeaderboard("board", 500);
        act.mGooglePlayHelper.incrementAchievement("steps", 2);
        assertTrue(log("PlayGames").contains("submitScore board 500"));
        assertTrue(log("PlayGames").contains("increment steps 2"));
        act.mGooglePlayHelper.errorProc();
        // errorProc sends the game an error message and shows a toast that begins with the
        // asserted text.
        assertTrue(got().contains("doneGooPlayMessage 117 0 0 0 0 0 0 0 0 0 0 0 0"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("An error occurred"));
        googlePlayServiceHelper.doToastMessage("hello");
        // doToastMessage is static, and the toast is checked only after the looper runs.
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
