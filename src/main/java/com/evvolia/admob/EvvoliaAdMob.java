/*
 * Wraps three AdMob units for one activity: a banner-style middle ad added to the content view, an
 * interstitial and a rewarded ad. Each full-screen ad is held in its field only between a
 * successful load and its show. Showing takes it out of the field and at once starts the next load
 * with the same unit ID. Every unit routes paid events through onPaid, which reports to the reward
 * listener when one is set and always to the activity's Adjust manager. createRewardAd must run
 * before the rewarded ad is used, since its loads call the listener it stores.
 */
package com.evvolia.admob;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.evvolia.bbp2.bbp2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * The game's AdMob units: the middle ad (the one banner, over the game), an interstitial and a
 * rewarded ad. Each full-screen ad is loaded again once it has been shown.
 */
public class EvvoliaAdMob {

    /**
     * Receives reward, load and logging events. The same listener also gets paid events for the
     * middle ad and the interstitial once createRewardAd has stored it.
     */
    public interface adRewardListenerCallback {
        void onRewarded(int amount);

        void onRewardedVideoAdLoaded();

        void onAnalyticsLogEvent(String itemname, String format, String network);

        void onPaidLogEvent(String itemname, String valueMicro, String currencyCode, String precisionType, String adUnitId, String network);
    }

    private final Activity mActivity;
    private AdView mMiddleAd = null;
    private InterstitialAd mFullAd = null;
    private RewardedAd mRewardAd = null;
    private String mFullUnitId;
    private String mRewardUnitId;
    private adRewardListenerCallback mCallback = null;

    public EvvoliaAdMob(Activity activity) {
        mActivity = activity;
    }

    /**
     * Adds the ad hidden (GONE) at the given gravity over the existing content and starts its load
     * at once; bannerOnlyView later reveals it. Calling again adds a second view, and the field
     * then points only at the newest.
     */
    public void createMiddleAd(AdSize adSize, int gravity, final String unitId) {
        mMiddleAd = new AdView(mActivity);
        mMiddleAd.setAdSize(adSize);
        mMiddleAd.setAdUnitId(unitId);
        mMiddleAd.setVisibility(View.GONE);
        mMiddleAd.setOnPaidEventListener(adValue -> onPaid(adValue, unitId, mMiddleAd.getResponseInfo()));
        mActivity.addContentView(mMiddleAd, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        mMiddleAd.loadAd(new AdRequest.Builder().build());
    }

    public void createFullAd(String unitId) {
        mFullUnitId = unitId;
        loadFullAd();
    }

    /**
     * mFullAd is set only when a load succeeds, so until then fullOnlyView returns without showing
     * anything.
     */
    private void loadFullAd() {
        InterstitialAd.load(mActivity, mFullUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                ad.setOnPaidEventListener(adValue -> onPaid(adValue, mFullUnitId, ad.getResponseInfo()));
                mFullAd = ad;
            }
        });
    }

    public void createRewardAd(String unitId, adRewardListenerCallback callback) {
        mRewardUnitId = unitId;
        mCallback = callback;
        loadRewardAd();
    }

    private void loadRewardAd() {
        RewardedAd.load(mActivity, mRewardUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                ad.setOnPaidEventListener(adValue -> onPaid(adValue, mRewardUnitId, ad.getResponseInfo()));
                mRewardAd = ad;
                mCallback.onRewardedVideoAdLoaded();
            }
        });
    }

    public void showRewardAd() {
        if (mRewardAd == null) {
            return;
        }
        // Taking the ad out of the field before showing makes each loaded ad show once. A second
        // call before the next load finishes returns at the null check.
        RewardedAd ad = mRewardAd;
        mRewardAd = null;
        ad.show(mActivity, rewardItem -> mCallback.onRewarded(rewardItem.getAmount()));
        // Logged right after show is called, before any reward arrives. The network is the
        // mediation adapter class name, or empty when there is no response info.
        mCallback.onAnalyticsLogEvent("ad_show", "rewarded", network(ad.getResponseInfo()));
        loadRewardAd();
    }

    public void fullOnlyView() {
        if (mFullAd == null) {
            return;
        }
        InterstitialAd ad = mFullAd;
        mFullAd = null;
        ad.show(mActivity);
        loadFullAd();
    }

    public void admobsView(boolean bBanner, boolean bMiddle, boolean bFull) {
        bannerOnlyView(bMiddle);
    }

    public void bannerOnlyView(boolean bShow) {
        if (mMiddleAd != null) {
            mMiddleAd.setVisibility(bShow ? View.VISIBLE : View.GONE);
        }
    }

    public void pause() {
        if (mMiddleAd != null) {
            mMiddleAd.pause();
        }
    }

    public void resume() {
        if (mMiddleAd != null) {
            mMiddleAd.resume();
        }
    }

    public void destroy() {
        if (mMiddleAd != null) {
            mMiddleAd.destroy();
        }
    }

    private void onPaid(AdValue adValue, String unitId, ResponseInfo info) {
        // Without a reward listener the Firebase-style log is skipped, but Adjust revenue is still
        // sent. bbp2.mAct must be set by then.
        if (mCallback != null) {
            mCallback.onPaidLogEvent("ad_paid", Long.toString(adValue.getValueMicros()), adValue.getCurrencyCode(),
                    Integer.toString(adValue.getPrecisionType()), unitId, network(info));
        }
        bbp2.mAct.adjustManager.sendAdmobRevenue(adValue);
    }

    private static String network(ResponseInfo info) {
        return info == null ? "" : info.getMediationAdapterClassName();
    }
}
