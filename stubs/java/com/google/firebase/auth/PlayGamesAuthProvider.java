// Stand-in for Firebase Auth.
package com.google.firebase.auth;

public class PlayGamesAuthProvider {
    public static AuthCredential getCredential(String serverAuthCode) {
        return new AuthCredential(serverAuthCode);
    }
}
