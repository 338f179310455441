// Stand-in for Google Mobile Ads (AdMob): initialisation completes at once; every load succeeds, every shown ad pays 0.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static final String ADAPTER = "com.google.ads.mediation.admob.AdMobAdapter";
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i("Ads", "initialize");
        // Completes with an empty status that lacks the per-adapter states the real
        // InitializationStatus gives.
        post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static void post(Runnable r) {
        main.post(r);
    }

    public static void paid(String what, String unitId, OnPaidEventListener listener) {
        Log.i("Ads", "paid " + what + " " + unitId);
        if (listener != null) {
            post(() -> listener.onPaidEvent(new AdValue(0, "USD", 0)));
        }
    }
}
