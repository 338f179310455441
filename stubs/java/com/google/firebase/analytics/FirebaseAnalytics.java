// Stand-in for Firebase Analytics: logs what it is given.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class FirebaseAnalytics {
    public enum ConsentType { AD_STORAGE, AD_PERSONALIZATION, AD_USER_DATA }

    public enum ConsentStatus { GRANTED, DENIED }

    private static FirebaseAnalytics instance;
    /**
     * New random id each process; Firebase persists its app instance id.
     */
    private final String appInstanceId = UUID.randomUUID().toString();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Only written to logcat; Firebase uploads the event.
     */
    public void logEvent(String name, Bundle params) {
        Log.i("FA", "logEvent " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        Log.i("FA", "setUserProperty " + name + "=" + value);
    }

    public void setUserId(String id) {
        Log.i("FA", "setUserId " + id);
    }

    public String getFirebaseInstanceId() {
        return appInstanceId;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i("FA", "setCurrentScreen " + screenName);
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consent) {
        Log.i("FA", "setConsent " + consent);
    }
}
