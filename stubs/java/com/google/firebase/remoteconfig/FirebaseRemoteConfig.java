// Stand-in for Firebase Remote Config: no server, so nothing is fetched and every value is empty.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Boolean> fetchAndActivate() {
        Log.i("RemoteConfig", "fetchAndActivate");
        return new Task<>(false);
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        Log.i("RemoteConfig", "getValue " + key);
        return new FirebaseRemoteConfigValue("");
    }
}
