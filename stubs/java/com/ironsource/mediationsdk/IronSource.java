// Stand-in for the IronSource SDK: takes and logs what it is given.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

public class IronSource {
    public static void onResume(Activity activity) {
        Log.i("IronSource", "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.i("IronSource", "onPause " + activity);
    }

    public static void setConsent(boolean consent) {
        Log.i("IronSource", "setConsent " + consent);
    }
}
