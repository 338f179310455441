// Stand-in for Google Mobile Ads' banner: a real, empty view that pays 0 each time it is shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private OnPaidEventListener paidListener;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "AdView.loadAd " + adUnitId + " " + adSize.width + "x" + adSize.height);
        responseInfo = new ResponseInfo(MobileAds.ADAPTER);
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The real view pays per served impression; this one reports a payment each time it is set
        // VISIBLE after loadAd.
        if (visibility == VISIBLE && responseInfo != null) {
            MobileAds.paid("AdView", adUnitId, paidListener);
        }
    }

    public void pause() {
        Log.i("Ads", "AdView.pause " + adUnitId);
    }

    public void resume() {
        Log.i("Ads", "AdView.resume " + adUnitId);
    }

    public void destroy() {
        Log.i("Ads", "AdView.destroy " + adUnitId);
    }
}
