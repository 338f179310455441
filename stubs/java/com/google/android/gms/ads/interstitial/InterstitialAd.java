// Stand-in for Google Mobile Ads' interstitial: loads at once, pays 0 when shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class InterstitialAd {
    private final String adUnitId;
    private OnPaidEventListener paidListener;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        Log.i("Ads", "InterstitialAd.load " + adUnitId);
        MobileAds.post(() -> callback.onAdLoaded(new InterstitialAd(adUnitId)));
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(MobileAds.ADAPTER);
    }

    public void show(Activity activity) {
        // Shows nothing and can be shown again and again, paying each time, whereas a real
        // interstitial shows once.
        MobileAds.paid("InterstitialAd.show", adUnitId, paidListener);
    }
}
