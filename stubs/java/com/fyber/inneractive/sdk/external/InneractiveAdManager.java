// Stand-in for the Fyber (DT Exchange) SDK: takes and logs what it is given.
package com.fyber.inneractive.sdk.external;

import android.util.Log;

public class InneractiveAdManager {
    public static void setGdprConsent(boolean consent) {
        Log.i("Fyber", "setGdprConsent " + consent);
    }

    public static void setGdprConsentString(String consentString) {
        Log.i("Fyber", "setGdprConsentString " + consentString);
    }
}
