// Stand-in for Google's User Messaging Platform: an update finds consent not required.
package com.google.android.ump;

import android.app.Activity;
import android.util.Log;

public class ConsentInformation {
    public enum PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    // 0 unknown, 1 not required
    private int consentStatus;

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        Log.i("UMP", "requestConsentInfoUpdate underAge=" + params.tagForUnderAgeOfConsent);
        // Always succeeds with status 1 and never calls the failure listener, while UMP asks a
        // server and may fail.
        UserMessagingPlatform.main.post(() -> {
            consentStatus = 1;
            success.onConsentInfoUpdateSuccess();
        });
    }

    int getConsentStatus() {
        return consentStatus;
    }

    public boolean canRequestAds() {
        return consentStatus == 1;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return consentStatus == 1 ? PrivacyOptionsRequirementStatus.NOT_REQUIRED : PrivacyOptionsRequirementStatus.UNKNOWN;
    }
}
