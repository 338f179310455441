// Stand-in for Play Games Services v2: sign-in always succeeds.
package com.google.android.gms.games;

import android.util.Log;

import com.google.android.gms.tasks.Task;

public class GamesSignInClient {
    public Task<AuthenticationResult> isAuthenticated() {
        Log.i("PlayGames", "isAuthenticated " + PlayGames.signedIn);
        return new Task<>(new AuthenticationResult(PlayGames.signedIn));
    }

    public Task<AuthenticationResult> signIn() {
        Log.i("PlayGames", "signIn");
        PlayGames.signedIn = true;
        return new Task<>(new AuthenticationResult(true));
    }

    /**
     * forceRefreshToken is only logged, and the same client id always gives the same code.
     */
    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        Log.i("PlayGames", "requestServerSideAccess " + serverClientId + " " + forceRefreshToken);
        return new Task<>("4/" + Integer.toHexString(serverClientId.hashCode()));
    }
}
