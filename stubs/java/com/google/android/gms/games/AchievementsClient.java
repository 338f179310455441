// Stand-in for Play Games Services v2: achievements are kept in PlayGames.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class AchievementsClient {
    public Task<Intent> getAchievementsIntent() {
        Log.i("PlayGames", "getAchievementsIntent");
        return new Task<>(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
    }

    public void unlock(String id) {
        Log.i("PlayGames", "unlock " + id);
        PlayGames.achievements.put(id, 0);
    }

    public void increment(String id, int numSteps) {
        Log.i("PlayGames", "increment " + id + " " + numSteps);
        // Ignores numSteps and never unlocks; it only marks an unseen id as revealed, while the
        // real call adds steps toward unlocking.
        PlayGames.achievements.putIfAbsent(id, 1);
    }

    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        Log.i("PlayGames", "load " + forceReload);
        List<Achievement> list = new ArrayList<>();
        for (int state : PlayGames.achievements.values()) {
            list.add(new Achievement(state));
        }
        return new Task<>(new AnnotatedData<>(new AchievementBuffer(list)));
    }
}
