/*
 * Runs Google's User Messaging Platform consent flow for the bbp2 activity and starts AdMob
 * through activity.init_admob once ads may be requested. init must be called first, because every
 * static method uses the activity it stores. Completion is kept in a static flag that the
 * asynchronous callbacks set later, so callers poll getConsentProcessEnd.
 */
package com.evvolia.util;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.evvolia.bbp2.bbp2;

public class GdprManager {

    public static bbp2 activity;

    private static ConsentInformation consentInformation;

    private static boolean consentProcessEnd = false;

    /**
     * The no-argument Handler binds to the looper of the thread that loads this class, so posted
     * work runs on that thread.
     */
    public static Handler handler = new Handler();

    private static final String TAG = "GdprManager";

    public static final boolean DEBUG = false;

    public void init(Activity act) {
        activity = (bbp2)act;
        consentProcessEnd = false;
    }

    public static void showPrivacyOptions() {
        // Posting moves form display onto the handler's thread, whatever thread calls this.
        handler.post(new Runnable() {
            @Override
            public void run() {
                UserMessagingPlatform.showPrivacyOptionsForm(
                        activity,
                        formError -> {
                        }
                );
            }
        });
    }

    public static boolean consentRequest() {
        ConsentDebugSettings debugSettings =
                new ConsentDebugSettings.Builder(activity)
                        .build();

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .setConsentDebugSettings(debugSettings)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(activity);

        // The update runs asynchronously. The success path loads a form only if one is required
        // and then marks the process ended. The failure path logs the error and also marks it
        // ended.
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            activity,
                            formError -> {
                                if (consentInformation.canRequestAds()) {
                                    activity.init_admob();
                                }
                                consentProcessEnd = true;
                            }
                    );
                },
                formError -> {
                    Log.w(TAG, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                    consentProcessEnd = true;
                });

        // Checks consent state already stored on the device, so a user who consented in an earlier
        // session gets ads started without waiting for the callbacks.
        if (consentInformation.canRequestAds()) {
            activity.init_admob();
            consentProcessEnd = true;
        }

        // Reflects only the state at this moment; the callbacks may set the flag later.
        return consentProcessEnd;
    }

    public static boolean getConsentProcessEnd() {
        return consentProcessEnd;
    }

    public static boolean getConsentOn() {
        boolean result = false;
        // Returns false until consentRequest has fetched the consent information.
        if(consentInformation!=null) {
            result = consentInformation.getPrivacyOptionsRequirementStatus() ==
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
        }
        return result;
    }

}
