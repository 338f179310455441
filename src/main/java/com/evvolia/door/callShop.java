package com.evvolia.door;

import android.content.Intent;
import android.net.Uri;

public class callShop {
    /**
     * A VIEW intent for the Play Store page of the given package.
     */
    public static Intent shopProductGoogle(String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }
}
