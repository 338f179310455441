/*
 * Keeps the activity, platform, image type and version handed to init in its fields; nothing else
 * is done with them.
 */
package com.evvolia.util;

import android.app.Activity;

public class MoreManager {
    private Activity mActivity;
    private String mPlatform;
    private String mImageType;
    private int mVersion;

    public void init(Activity activity, String platform, String imageType, int version) {
        mActivity = activity;
        mPlatform = platform;
        mImageType = imageType;
        mVersion = version;
    }
}
