// Stand-in for Play Games Services v2: one player's state per app run, not signed in at start.
package com.google.android.gms.games;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlayGames {
    private static Object app;
    static boolean signedIn;
    // achievement id -> state (0 unlocked, 1 revealed)
    static final Map<String, Integer> achievements = new LinkedHashMap<>();
    static final Map<String, Long> scores = new LinkedHashMap<>();

    static void bind(Activity activity) {
        if (activity.getApplication() != app) {
            app = activity.getApplication();
            signedIn = false;
            achievements.clear();
            scores.clear();
        }
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        bind(activity);
        return new GamesSignInClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        bind(activity);
        return new AchievementsClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        bind(activity);
        return new LeaderboardsClient();
    }
}
