// Stand-in for Google Mobile Ads' rewarded ad: loads at once; when shown it grants 1 and pays 0.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
    private final String adUnitId;
    private OnPaidEventListener paidListener;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        Log.i("Ads", "RewardedAd.load " + adUnitId);
        MobileAds.post(() -> callback.onAdLoaded(new RewardedAd(adUnitId)));
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(MobileAds.ADAPTER);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        MobileAds.paid("RewardedAd.show", adUnitId, paidListener);
        // Grants amount 1 with no reward type on every show, while the real ad grants only when
        // the user finishes watching.
        MobileAds.post(() -> listener.onUserEarnedReward(new RewardItem(1)));
    }
}
