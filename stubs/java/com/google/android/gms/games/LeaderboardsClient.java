// Stand-in for Play Games Services v2: the best score per leaderboard is kept in PlayGames.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {
    public Task<Intent> getAllLeaderboardsIntent() {
        Log.i("PlayGames", "getAllLeaderboardsIntent");
        return new Task<>(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
    }

    public void submitScore(String leaderboardId, long score) {
        Log.i("PlayGames", "submitScore " + leaderboardId + " " + score);
        PlayGames.scores.merge(leaderboardId, score, Math::max);
    }
}
