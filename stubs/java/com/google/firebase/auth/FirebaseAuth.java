// Stand-in for Firebase Auth: signs in with a uid made from the Play Games auth code.
package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        Log.i("FirebaseAuth", "signInWithCredential " + credential.authCode);
        // Uid is the code's hex hash; Firebase assigns it after verifying the code.
        currentUser = new FirebaseUser(Integer.toHexString(credential.authCode.hashCode()));
        return new Task<>(new AuthResult() {});
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        Log.i("FirebaseAuth", "signOut");
        currentUser = null;
    }
}
