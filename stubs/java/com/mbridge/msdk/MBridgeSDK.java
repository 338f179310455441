// Stand-in for the Mintegral SDK: takes and logs what it is given.
package com.mbridge.msdk;

import android.content.Context;
import android.util.Log;

public class MBridgeSDK {
    public void setConsentStatus(Context context, int status) {
        Log.i("Mintegral", "setConsentStatus " + status);
    }
}
