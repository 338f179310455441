// Stand-in for Google's User Messaging Platform: the player is outside the EEA, so no form is required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UserMessagingPlatform {
    static final Handler main = new Handler(Looper.getMainLooper());
    private static final ConsentInformation info = new ConsentInformation();

    public static ConsentInformation getConsentInformation(Context context) {
        return info;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        Log.i("UMP", "loadAndShowConsentFormIfRequired " + info.getConsentStatus());
        main.post(() -> listener.onConsentFormDismissed(null));
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        Log.i("UMP", "showPrivacyOptionsForm " + info.getPrivacyOptionsRequirementStatus());
        // Shows no form; the listener gets a null error, whereas UMP displays the privacy options
        // form.
        main.post(() -> listener.onConsentFormDismissed(null));
    }
}
