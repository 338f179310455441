// Stand-in for the Vungle (Liftoff) SDK: takes and logs what it is given.
package com.vungle.ads;

import android.util.Log;

public class VunglePrivacySettings {
    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        Log.i("Vungle", "setGDPRStatus " + optIn + " " + consentMessageVersion);
    }
}
