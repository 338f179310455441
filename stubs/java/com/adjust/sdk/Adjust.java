// Stand-in for the Adjust SDK: takes and logs what it is given.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    static void log(String msg) {
        Log.i("Adjust", msg);
    }

    public static void initSdk(AdjustConfig config) {
        log("initSdk " + config.appToken + " " + config.environment + " " + config.logLevel + " background=" + config.sendInBackground);
    }

    public static void enable() {
        log("enable");
    }

    public static void onResume() {
        log("onResume");
    }

    public static void onPause() {
        log("onPause");
    }

    public static void addGlobalCallbackParameter(String key, String value) {
        log("addGlobalCallbackParameter " + key + "=" + value);
    }

    public static void trackEvent(AdjustEvent event) {
        // Only logs; the real SDK sends the event to Adjust's servers.
        log("trackEvent " + event.token + " " + event.revenue + " " + event.currency + " " + event.params + " dedup=" + event.deduplicationId);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        log("trackAdRevenue " + adRevenue.source + " " + adRevenue.revenue + " " + adRevenue.currency);
    }
}
