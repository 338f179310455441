// Stand-in for Google Mobile Ads.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String adapter;

    public ResponseInfo(String adapter) {
        this.adapter = adapter;
    }

    public String getMediationAdapterClassName() {
        return adapter;
    }
}
