// Stand-in for Firebase Auth.
package com.google.firebase.auth;

public class AuthCredential {
    final String authCode;

    AuthCredential(String authCode) {
        this.authCode = authCode;
    }
}
