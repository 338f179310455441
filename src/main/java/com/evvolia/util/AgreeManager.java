package com.evvolia.util;

import android.app.Activity;

public class AgreeManager {
    /**
     * Starts the consent request; ads start from its answer. GdprManager.init must have run first.
     */
    public void init(Activity activity) {
        GdprManager.consentRequest();
    }
}
